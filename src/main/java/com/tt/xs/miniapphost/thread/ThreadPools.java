/*
 * Holds three schedulers. Two are cached daemon thread pools, one created eagerly for long I/O and
 * one created on first use through Holder. The third posts work to the main looper.
 */
package com.tt.xs.miniapphost.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The runtime's schedulers: Holder.INSTANCE for general work, longIO() for file and network work
 * that may block for long, ui() for the main thread.
 */
public final class ThreadPools {
    private static final Scheduler LONG_IO = pool("tma-long-io");
    /**
     * Work is always posted, so even a call made on the main thread runs later, not inline.
     */
    private static final Scheduler UI = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    /**
     * The worker pool is created only when Holder is first touched.
     */
    public static final class Holder {
        public static final Scheduler INSTANCE = pool("tma-worker");
    }

    private ThreadPools() {
    }

    public static Scheduler longIO() {
        return LONG_IO;
    }

    public static Scheduler ui() {
        return UI;
    }

    private static Scheduler pool(final String name) {
        final AtomicInteger count = new AtomicInteger();
        // Threads are numbered per pool, for example tma-long-io-1 and then tma-long-io-2. As
        // daemons they do not keep the process alive.
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // A cached pool starts a new thread whenever no idle one is free and reuses idle threads,
        // so its size is unbounded.
        final ExecutorService executor = Executors.newCachedThreadPool(factory);
        return executor::execute;
    }
}
