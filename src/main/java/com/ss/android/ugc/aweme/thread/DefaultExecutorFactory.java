package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds a pool of each type: IO grows as work comes (idle threads go after their keep-alive),
 * DEFAULT has a thread a CPU, BACKGROUND two, SCHEDULED and SERIAL the pool size (SERIAL one).
 */
final class DefaultExecutorFactory implements ExecutorManager.ExecutorFactory {
    private static final int CPUS = Math.max(2, Runtime.getRuntime().availableProcessors());

    @Override
    public ExecutorService create(ThreadPoolParams params) {
        ThreadFactory factory = params.threadFactory != null ? params.threadFactory : named(params);
        long keepAlive = params.keepAliveTime > 0 ? params.keepAliveTime : 30_000L;
        switch (params.type) {
            case IO:
                return new ThreadPoolExecutor(0, Integer.MAX_VALUE, keepAlive, TimeUnit.MILLISECONDS,
                        new SynchronousQueue<>(), factory, params.rejectionHandler);
            case SCHEDULED:
                return new ScheduledThreadPoolExecutor(Math.max(1, params.poolSize), factory, params.rejectionHandler);
            case SERIAL:
                return Executors.newSingleThreadExecutor(factory);
            default:
                int size = params.type == ThreadPoolType.BACKGROUND ? 2 : CPUS;
                ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, keepAlive, TimeUnit.MILLISECONDS,
                        params.queue, factory, params.rejectionHandler);
                executor.allowCoreThreadTimeOut(true);
                return executor;
        }
    }

    private static ThreadFactory named(ThreadPoolParams params) {
        String prefix = params.name != null ? params.name : params.type.name().toLowerCase();
        AtomicInteger count = new AtomicInteger();
        int priority = params.type == ThreadPoolType.BACKGROUND ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY;
        return task -> {
            Thread thread = new Thread(task, prefix + "-" + count.incrementAndGet());
            thread.setPriority(priority);
            return thread;
        };
    }
}
