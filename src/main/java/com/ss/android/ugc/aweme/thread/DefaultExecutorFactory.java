package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes each type of executor from java.util.concurrent: IO grows as needed, DEFAULT has a thread
 * a processor, SERIAL one thread, the others the params' pool size; a keep-alive time the params
 * set lets idle core threads end.
 */
final class DefaultExecutorFactory implements ExecutorManager.ExecutorFactory {
    @Override
    public ExecutorService create(ThreadPoolParams params) {
        ThreadFactory factory = params.threadFactory != null ? params.threadFactory : namedFactory(params);
        if (params.type == ThreadPoolType.SCHEDULED) {
            return new ScheduledThreadPoolExecutor(params.poolSize, factory, params.rejectionHandler);
        }
        ThreadPoolExecutor executor;
        if (params.type == ThreadPoolType.IO) {
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), factory, params.rejectionHandler);
        } else {
            int size = params.type == ThreadPoolType.SERIAL ? 1
                    : params.type == ThreadPoolType.DEFAULT ? Runtime.getRuntime().availableProcessors()
                    : params.poolSize;
            executor = new ThreadPoolExecutor(size, size, 0, TimeUnit.MILLISECONDS, params.queue, factory,
                    params.rejectionHandler);
        }
        if (params.keepAliveTime > 0 && params.type != ThreadPoolType.IO) {
            executor.setKeepAliveTime(params.keepAliveTime, TimeUnit.MILLISECONDS);
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private static ThreadFactory namedFactory(ThreadPoolParams params) {
        String prefix = params.name != null ? params.name : "tp-" + params.type.name().toLowerCase();
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
