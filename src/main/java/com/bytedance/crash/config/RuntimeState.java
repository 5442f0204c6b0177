package com.bytedance.crash.config;

/** Whether the crash SDK has been told to stop its work (the process is going away). */
public final class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();
    private volatile boolean stopped;

    private RuntimeState() {
    }

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }
}
