/*
 * Logs debug messages only while the public sDebug flag is true. Errors are always logged, under a
 * fixed tag.
 */
package com.bytedance.router.util;

public final class Logger2 {

    public static boolean sDebug = false;

    public static void debug(String tag, String message) {
        if (sDebug) {
            android.util.Log.d(tag, message);
        }
    }

    public static void error(String message) {
        android.util.Log.e("SmartRouter", message);
    }
}
