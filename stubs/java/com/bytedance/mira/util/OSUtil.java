/* Stand-in for the Mira plugin framework's OS version checks. */
package com.bytedance.mira.util;

import android.os.Build;

public final class OSUtil {
    private OSUtil() {
    }

    public static boolean isAndroidPHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
