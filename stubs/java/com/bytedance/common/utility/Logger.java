/* Stand-in for the common utility library's logger: android.util.Log below the set level. */
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private static int level = Log.WARN;

    private Logger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static boolean debug() {
        return level <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (level <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg, t);
        }
    }

    /** Logs an error that should not happen; in debug it is thrown, so the fault shows. */
    public static void alertErrorInfo(String msg) {
        if (debug()) {
            throw new IllegalStateException(msg);
        }
        Log.e("Logger", msg);
    }

    /** Rethrows in debug, logs otherwise. */
    public static void throwException(Throwable t) {
        if (debug()) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        Log.e("Logger", "exception", t);
    }
}
