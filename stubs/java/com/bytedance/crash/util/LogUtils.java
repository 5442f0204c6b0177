/* Stand-in for the crash SDK's log helper. */
package com.bytedance.crash.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "Npth";

    private LogUtils() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
