/*
 * Posts tasks to one Handler on the shared thread from ThreadHelper, so they run one at a time in
 * posting order, and delayed ones run after their delay.
 */
package com.bytedance.crash.config;

import android.os.Handler;

/** Runs the crash SDK's tasks on its background thread. */
public final class TaskScheduler {
    private static volatile TaskScheduler instance;
    private final Handler handler;

    private TaskScheduler() {
        handler = new Handler(ThreadHelper.getHandlerThread().getLooper());
    }

    public static TaskScheduler getInstance() {
        // The volatile field and the second check under the lock mean only one instance is
        // created.
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
