package com.bytedance.crash.config;

/** The scheduler under its short name. */
public final class k {
    private static final k INSTANCE = new k();

    private k() {
    }

    public static k oz() {
        return INSTANCE;
    }

    public void k(Runnable task) {
        TaskScheduler.getInstance().post(task);
    }
}
