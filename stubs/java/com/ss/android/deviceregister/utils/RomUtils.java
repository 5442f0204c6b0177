/* Stand-in for the device register SDK's ROM check. */
package com.ss.android.deviceregister.utils;

public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isHarmonyOs() {
        return !SystemPropertiesHelper.get("hw_sc.build.platform.version").isEmpty();
    }
}
