/*
 * Sends error messages with their throwable to Android's Log.e under a tag.
 */
package com.bytedance.webx.log;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
