package com.bytedance.frameworks.core.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The pools TTExecutor runs its tasks on. */
final class TTThreadPool {
    private TTThreadPool() {
    }

    /** For api tasks: as many threads as processors, idle ones end after a minute. */
    static ThreadPoolExecutor newDefaultThreadPool() {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /** For default (download) tasks: two threads. */
    static ThreadPoolExecutor newDownLoadThreadPool() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /** For delayed tasks. */
    static ScheduledExecutorService newDelayThreadPool() {
        return Executors.newScheduledThreadPool(1);
    }
}
