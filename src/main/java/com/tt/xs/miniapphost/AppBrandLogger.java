package com.tt.xs.miniapphost;

import android.util.Log;

/**
 * The mini-app runtime's log: each call joins its parts with spaces and writes one line at its
 * priority; a Throwable among the parts is written with its stack trace.
 */
public final class AppBrandLogger {
    /** A host log that the runtime can write to instead of android.util.Log. */
    public interface ILogger {
        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);

        void logE(String tag, String msg, Throwable tr);

        void flush();
    }

    private AppBrandLogger() {
    }

    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        log(Log.WARN, tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, msgs);
    }

    public static void eWithThrowable(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void stacktrace(int priority, String tag, StackTraceElement[] trace) {
        StringBuilder text = new StringBuilder();
        if (trace != null) {
            for (StackTraceElement element : trace) {
                text.append("\tat ").append(element).append('\n');
            }
        }
        Log.println(priority, tag, text.toString());
    }

    private static void log(int priority, String tag, Object[] msgs) {
        StringBuilder text = new StringBuilder();
        Throwable throwable = null;
        if (msgs != null) {
            for (Object msg : msgs) {
                if (msg instanceof Throwable && throwable == null) {
                    throwable = (Throwable) msg;
                }
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(msg);
            }
        }
        if (throwable != null) {
            text.append('\n').append(Log.getStackTraceString(throwable));
        }
        Log.println(priority, tag, text.toString());
    }
}
