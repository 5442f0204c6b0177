/* Stand-in for the common utility library's view and screen helpers. */
package com.bytedance.common.utility;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    protected UIUtils() {
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Sets the view's layout width and height; -3 keeps the one it has. */
    public static void updateLayout(View view, int width, int height) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (params == null || (width == params.width || width == -3) && (height == params.height || height == -3)) {
            return;
        }
        if (width != -3) {
            params.width = width;
        }
        if (height != -3) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
