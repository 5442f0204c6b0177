/*
 * Stand-in for the lanrotec game engine's log facade (engine library): writes to android.util.Log.
 */
package com.lanrotec.loader;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, Throwable error) {
        android.util.Log.e(tag, String.valueOf(error), error);
    }
}
