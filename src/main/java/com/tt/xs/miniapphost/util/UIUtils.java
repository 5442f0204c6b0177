/*
 * Static helpers that convert dp to pixels, read screen and status-bar sizes, detach or show
 * views, fetch resource strings and blur bitmaps. Sizes come from a Context's resources or its
 * WindowManager. blurBitmap shrinks the image, then runs boxBlur twice, once along rows and once
 * along columns, passing the pixels between two int buffers.
 */
package com.tt.xs.miniapphost.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.tt.xs.miniapphost.MiniAppManager;

/**
 * Sizes, strings and view helpers of the mini-app runtime.
 */
public final class UIUtils {
    private UIUtils() {
    }

    /**
     * applyDimension multiplies dp by the display density, so 24 dp at density 3.0 gives 72.0 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A string of the app's resources, through the runtime's application context. */
    public static String getString(int resId) {
        return MiniAppManager.getInst().getApplicationContext().getString(resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The display's full size, system bars included. */
    private static Point getRealSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            // With no WindowManager, the size falls back to the resources' display metrics, the
            // same numbers getScreenWidth and getScreenHeight return.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    public static int getRealScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getRealScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, and the height then falls back to 24 dp, for example 48 px at density
        // 2.0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : (int) dpToPx(context, 24);
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view with no parent, or with a parent that is not a ViewGroup, is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A blurred copy: the bitmap is scaled by scale, then each pixel becomes the mean of the
     * pixels within radius of it, rows first, then columns.
     */
    public static Bitmap blurBitmap(Bitmap source, float scale, int radius) {
        // Rounded scaled size, at least one pixel each way. 400x200 at scale 0.25 gives 100x50,
        // and a side that would round to 0 still gets 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        // The first pass runs along each row (step 1, rows width apart) from pixels into pass. The
        // second runs down each column (step width, columns 1 apart) from pass back into pixels,
        // so the result ends in pixels.
        boxBlur(pixels, pass, width, height, radius, 1, width);
        boxBlur(pass, pixels, height, width, radius, width, 1);
        Bitmap out = small.isMutable() ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Blurs along lines of length n (step apart), lines count apart by lineStep. */
    private static void boxBlur(int[] in, int[] out, int n, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                // The window is clamped at the ends, not padded. With radius 2, pixel 0 averages
                // pixels 0 to 2, so count is 3, while an inner pixel averages 5. Radius 0 copies
                // each pixel unchanged. Alpha is shifted unsigned, and each channel is summed in a
                // long.
                int from = Math.max(0, i - radius);
                int to = Math.min(n - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = in[base + j * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int count = to - from + 1;
                out[base + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
            }
        }
    }
}
