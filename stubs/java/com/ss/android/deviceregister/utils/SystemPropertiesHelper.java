/* Stand-in for the device register SDK's system property reader. */
package com.ss.android.deviceregister.utils;

public final class SystemPropertiesHelper {
    private SystemPropertiesHelper() {
    }

    /** The system property, or "" where there is none. */
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
