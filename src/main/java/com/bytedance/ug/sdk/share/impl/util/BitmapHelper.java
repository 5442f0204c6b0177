package com.bytedance.ug.sdk.share.impl.util;

import android.graphics.Bitmap;

/**
 * Fits a share image for an ImageView: no side above what a drawing surface takes (2048 px).
 */
public final class BitmapHelper {
    static final int MAX_SIDE = 2048;

    public static Bitmap prepareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
