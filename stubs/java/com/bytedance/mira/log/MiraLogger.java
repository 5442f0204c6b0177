/* Stand-in for the Mira plugin framework's logger: android.util.Log at the level the host sets. */
package com.bytedance.mira.log;

import android.util.Log;

public final class MiraLogger {
    private static volatile int logLevel = Log.INFO;
    private static volatile boolean debug;

    private MiraLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String message) {
        if (debug || logLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (debug || logLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
