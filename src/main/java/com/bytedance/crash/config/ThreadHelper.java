package com.bytedance.crash.config;

import android.os.HandlerThread;

/** The crash SDK's one background thread, started on first use. */
public final class ThreadHelper {
    private static HandlerThread thread;

    private ThreadHelper() {
    }

    public static synchronized HandlerThread getHandlerThread() {
        if (thread == null) {
            thread = new HandlerThread("npth-default");
            thread.start();
        }
        return thread;
    }
}
