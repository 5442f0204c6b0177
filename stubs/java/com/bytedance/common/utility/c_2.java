/* Stand-in for the common utility library's ROM helper: the ROM name and version found (kept by callers) and system properties. */
package com.bytedance.common.utility;

import android.os.Build;

import java.lang.reflect.Method;

public final class c_2 {
    /** The ROM's name, once found. */
    public static String RY;
    /** The ROM's version, once found. */
    public static String RZ;

    private c_2() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
    }

    /** A system property, or "" when it is not set. */
    public static String bQ(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, "");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
