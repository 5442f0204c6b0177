/* Stand-in for the platform SDK's watch on a task running in a pool: run when it ran too long. */
package com.bytedance.platform.godzilla.thread.monitor;

import android.util.Log;

import java.util.concurrent.Executor;

public final class RunningTask implements Runnable {
    private final Executor executor;
    private final Thread thread;
    private final Runnable task;

    public RunningTask(Executor executor, Thread thread, Runnable task) {
        this.executor = executor;
        this.thread = thread;
        this.task = task;
    }

    @Override
    public void run() {
        Log.w("ThreadMonitor", task + " ran over " + ThreadMonitor.LIMIT_MS + " ms on " + thread.getName() + " in " + executor);
    }
}
