/*
 * Stand-in for the platform SDK's thread pool monitor: a task watched is posted to run after the
 * limit; a pending or running task that is still there then is logged as too slow.
 */
package com.bytedance.platform.godzilla.thread.monitor;

import android.os.Handler;
import android.os.HandlerThread;

public final class ThreadMonitor {
    /** Whether pools report their slow tasks; off unless the app turns it on. */
    public static volatile boolean enabled;
    static final long LIMIT_MS = 10_000L;
    public static final Handler sHandler;

    static {
        HandlerThread thread = new HandlerThread("godzilla-thread-monitor");
        thread.start();
        sHandler = new Handler(thread.getLooper());
    }

    private ThreadMonitor() {
    }

    public static void watch(Runnable task) {
        sHandler.postDelayed(task, LIMIT_MS);
    }
}
