/*
 * Stand-in for the log of ByteDance's common utility SDK (com.bytedance.common.utility.Logger):
 * lines at or above the set level go to android.util.Log; throwException throws only while the
 * level is at DEBUG or below (a developer build) and is logged otherwise.
 */
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private static int level = Log.INFO;

    private Logger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static int getLogLevel() {
        return level;
    }

    public static boolean debug() {
        return level <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    /** Reports a state that should not happen. */
    public static void alertErrorInfo(String msg) {
        if (debug()) {
            throw new IllegalStateException(msg);
        }
        print(Log.ERROR, "Logger", msg, null);
    }

    public static void throwException(Throwable t) {
        if (debug()) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        print(Log.ERROR, "Logger", "exception", t);
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        if (priority < level) {
            return;
        }
        Log.println(priority, tag == null ? "Logger" : tag, (msg == null ? "" : msg) + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
    }
}
