/*
 * Stand-in for the APM monitor SDK's facade (com.bytedance.apm), an outside monitor service no
 * registry serves. It keeps the records the app hands it (the last 500, for the app's own
 * inspection and the log) instead of sending them to a monitor server.
 */
package com.bytedance.apm.o.b;

import android.os.Handler;
import android.os.HandlerThread;

/** The monitor's own thread. */
public final class a {
    public static final Handler Ir;

    static {
        HandlerThread thread = new HandlerThread("apm-monitor");
        thread.start();
        Ir = new Handler(thread.getLooper());
    }

    private a() {
    }
}
