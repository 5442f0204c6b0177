/* Stand-in for the Smartisan ("mitara") push SDK's log. */
package com.mitara.pushcommon.util;

import android.util.Log;

public final class PushReporter {
    private PushReporter() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
