/*
 * Detects whether the screen has a notch, and how tall it is, by using system classes and package
 * features reached through reflection. Each check stores its result in a static int that is -1
 * until first computed and then 1 or 0, so later calls skip the lookup. A failed lookup caches 0.
 * The caches are never reset, so the first Context passed decides each answer for the process.
 * getNotchHeight falls back to 28dp when no usable size is returned.
 */
package com.tt.xs.miniapp.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tt.xs.miniapphost.util.UIUtils;

import java.lang.reflect.Method;

/**
 * 刘海屏工具类
 */
public final class NotchUtils {
    /**
     * 缓存的检测结果，-1 表示尚未检测
     */
    private static int cachedFtFeature = -1;
    private static int cachedOppoNotch = -1;
    private static int cachedHuaweiNotch = -1;
    private static int cachedNotchHeight = -1;

    /**
     * 检测是是否为刘海屏
     *
     * @param activity
     * @return
     */
    public static boolean hasNotch(Context activity) {
        // Short-circuits, so the brand check runs only when the FtFeature query reports false.
        return isFtFeatureSupport() || isOppoNotch(activity);
    }

    public static boolean isFtFeatureSupport() {
        if (cachedFtFeature != -1) {
            return cachedFtFeature == 1;
        }
        try {
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method method = FtFeature.getDeclaredMethod("isFeatureSupport", int.class);
            // The feature id is passed as given. A missing class or method, a null result, or any
            // reflective failure lands in the catch and caches false.
            cachedFtFeature = (boolean) method.invoke(FtFeature, 0x00000020) ? 1 : 0;
        } catch (Exception ignored) {
            cachedFtFeature = 0;
        }
        return cachedFtFeature == 1;
    }

    public static boolean isOppoNotch(Context context) {
        if (cachedOppoNotch != -1) {
            return cachedOppoNotch == 1;
        }
        // Passes source=true, so the screen-height test also applies before the result is cached.
        cachedOppoNotch = checkOppoNotch(context, true) ? 1 : 0;
        return cachedOppoNotch == 1;
    }

    public static boolean checkOppoNotch(Context context, boolean source) {
        boolean hasNotch = false;
        try {
            // The lower-cased brand must match and the package manager must report the feature.
            // Any throwable leaves the answer false.
            if (TextUtils.equals("oppo", Build.BRAND.toLowerCase()) && context != null) {
                hasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            }
        } catch (Throwable e) {
            hasNotch = false;
        }
        // When source is set, the reported feature alone is not enough; the real display height
        // must reach 2280 pixels. For example, 2340 keeps true and 2160 turns it false.
        if (hasNotch && Build.VERSION.SDK_INT >= 17 && source) {
            hasNotch = false;
            int realHeight = 0;
            if (context != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    DisplayMetrics dm = new DisplayMetrics();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display defaultDisplay = wm.getDefaultDisplay();
                    defaultDisplay.getRealMetrics(dm);
                    realHeight = dm.heightPixels;
                } else {
                    realHeight = UIUtils.getScreenHeight(context);
                }
            }
            if (realHeight >= 2280) {
                hasNotch = true;
            }
        }
        return hasNotch;
    }

    public static boolean isHuaweiNotch(Context context) {
        if (cachedHuaweiNotch != -1) {
            return cachedHuaweiNotch == 1;
        }
        try {
            // A null context throws inside the try and is cached as no notch, the same as a
            // missing class.
            ClassLoader classLoader = context.getClassLoader();
            Class<?> utilClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = utilClass.getMethod("hasNotchInScreen");
            boolean hasNotch = (boolean) getNotchSize.invoke(utilClass);
            cachedHuaweiNotch = hasNotch ? 1 : 0;
        } catch (Exception e) {
            cachedHuaweiNotch = 0;
        }
        return cachedHuaweiNotch == 1;
    }

    /**
     * 查询刘海屏高度，取不到时使用默认高度
     *
     * @param context
     * @return
     */
    public static int getNotchHeight(Context context) {
        if (cachedNotchHeight != -1) {
            return cachedNotchHeight;
        }
        // Index 1 of the returned pair is used as the height. Zero or a negative value falls back
        // to 28dp.
        int h = getHuaweiNotchSize(context)[1];
        if (h <= 0) {
            h = (int) UIUtils.dpToPx(context, 28.0F);
        }
        // The fallback value is cached too, so a later call with a different context still returns
        // it.
        cachedNotchHeight = h;
        return h;
    }

    private static int[] getHuaweiNotchSize(Context context) {
        // The {0, 0} default is returned for a null context or any reflective failure, which makes
        // getNotchHeight use its fallback.
        int[] ret = new int[]{0, 0};
        if (context == null) {
            return ret;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return ret;
        }
    }
}
