/*
 * Stand-in for the Gecko offline-resource SDK: its debug log, the message's parts joined by spaces.
 */
package com.bytedance.geckox.logger;

import android.util.Log;

public final class GeckoLogger {
    private GeckoLogger() {
    }

    public static void d(String tag, Object... message) {
        StringBuilder text = new StringBuilder();
        for (Object part : message) {
            text.append(text.length() == 0 ? "" : " ").append(part);
        }
        Log.d(tag, text.toString());
    }
}
