/*
 * Runs APM tasks on one "apm_async" MessageDispatcher thread, which is created on first use and
 * shared by everything that goes through the Holder instance.
 */
package com.bytedance.apm.thread;

/** The APM's background work, on its own message thread started on first use. */
public final class AsyncTaskManager {
    public static final class Holder {
        public static final AsyncTaskManager INSTANCE = new AsyncTaskManager();
    }

    private MessageDispatcher dispatcher;

    /**
     * Synchronized so that concurrent first calls create and start only one thread. remove also
     * starts the thread if nothing has been posted yet.
     */
    private synchronized MessageDispatcher dispatcher() {
        if (dispatcher == null) {
            dispatcher = new MessageDispatcher("apm_async");
            dispatcher.start();
        }
        return dispatcher;
    }

    public void post(Runnable task) {
        dispatcher().postDelayed(task, 0);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        dispatcher().postDelayed(task, delayMillis);
    }

    public void remove(Runnable task) {
        dispatcher().removeCallback(task);
    }
}
