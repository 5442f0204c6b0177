package com.ss.android.ugc.aweme.thread;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/** In debug mode, the executors made (shared pools and new ones) are kept and logged, for checking. */
final class ThreadDebugMonitor {
    private final List<ExecutorService> executors = new CopyOnWriteArrayList<>();

    void register(ThreadPoolType type, ExecutorService executor, boolean pool) {
        executors.add(executor);
        Log.d("ThreadPools", (pool ? "shared pool " : "new pool ") + type + ": " + executor
                + " (" + executors.size() + " executors)");
    }
}
