/* Stand-in for the video engine SDK (com.ss.ttvideoengine): the engine's log, sent to the listener the app sets once turned on. */
package com.ss.ttvideoengine.utils;

import android.util.Log;

public final class TTVideoEngineLog {
    private static volatile TTVideoEngineLogListener listener;
    private static volatile boolean on;

    private TTVideoEngineLog() {
    }

    public static void turnOn(int flag, int level) {
        on = flag != 0;
    }

    public static void setListener(TTVideoEngineLogListener logListener) {
        listener = logListener;
    }

    public static void d(String tag, String message) {
        String line = tag + ": " + message;
        TTVideoEngineLogListener l = listener;
        if (l != null) {
            l.consoleLog(line);
        } else if (on) {
            Log.d("TTVideoEngine", line);
        }
    }

    public static void d(Throwable throwable) {
        d("TTVideoEngine", Log.getStackTraceString(throwable));
    }
}
