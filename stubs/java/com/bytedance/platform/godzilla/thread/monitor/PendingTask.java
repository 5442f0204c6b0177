/* Stand-in for the platform SDK's watch on a task waiting in a pool: run when it waited too long. */
package com.bytedance.platform.godzilla.thread.monitor;

import android.util.Log;

import java.util.concurrent.Executor;

public final class PendingTask implements Runnable {
    private final Executor executor;
    private final Runnable task;

    public PendingTask(Executor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        Log.w("ThreadMonitor", task + " waited over " + ThreadMonitor.LIMIT_MS + " ms in " + executor);
    }
}
