/* Stand-in for the downloader SDK's log helper. */
package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
