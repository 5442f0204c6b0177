/*
 * Stand-in for the Gecko offline-resource SDK: the app's name, its label.
 */
package com.bytedance.geckox.utils;

import android.content.Context;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
