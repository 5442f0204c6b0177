/* Stand-in for the common library's log helper, as the AppLog SDK calls it: a message and an optional throwable. */
package com.ss.android.common.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "AppLog";

    private Logger() {
    }

    public static void v(String message, Throwable throwable) {
        Log.v(TAG, message, throwable);
    }

    public static void d(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }

    public static void i(String message, Throwable throwable) {
        Log.i(TAG, message, throwable);
    }

    public static void w(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
