package com.ss.android.ugc.aweme.thread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * In debug mode, keeps the executors made of each type, shared pools and own pools apart, so they
 * can be looked at; an executor that is no longer used is not kept alive by it.
 */
final class ThreadDebugMonitor {
    static final class Entry {
        final ThreadPoolType type;
        final WeakReference<ExecutorService> executor;
        final boolean pool;

        Entry(ThreadPoolType type, ExecutorService executor, boolean pool) {
            this.type = type;
            this.executor = new WeakReference<>(executor);
            this.pool = pool;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    synchronized void register(ThreadPoolType type, ExecutorService executor, boolean pool) {
        if (ThreadPools2.config.getThreadTypes().isEmpty() || ThreadPools2.config.getThreadTypes().contains(type)) {
            entries.add(new Entry(type, executor, pool));
        }
    }

    synchronized List<Entry> entries() {
        return new ArrayList<>(entries);
    }
}
