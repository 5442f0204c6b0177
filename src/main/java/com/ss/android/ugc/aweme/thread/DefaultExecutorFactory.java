/*
 * Builds an executor from a set of ThreadPoolParams for ExecutorManager. The scheduled and serial
 * types return straight away and are not monitored. The IO, default and other types get a
 * MonitoredExecutor, which wraps each task it is given in a Timed. The pool's before and after
 * hooks then read the task's times and report slow ones to ThreadPools2's shared monitor, using
 * the limits in ThreadPools2's config.
 */
package com.ss.android.ugc.aweme.thread;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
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
        // A thread factory given in the params takes precedence; otherwise threads get names built
        // from the params.
        ThreadFactory factory = params.threadFactory != null ? params.threadFactory : namedFactory(params);
        if (params.type == ThreadPoolType.SCHEDULED || params.type == ThreadPoolType.SERIAL) {
            // a serial pool is one scheduled thread, so that callers may also delay its tasks
            int size = params.type == ThreadPoolType.SERIAL ? 1 : params.poolSize;
            // Returns before the keep-alive step, so scheduled and serial pools ignore
            // keepAliveTime and params.queue.
            return new ScheduledThreadPoolExecutor(size, factory, params.rejectionHandler);
        }
        ThreadPoolExecutor executor;
        if (params.type == ThreadPoolType.IO) {
            // No core threads, and a SynchronousQueue that holds no tasks. Each task goes straight
            // to an idle thread, or a new thread is made for it, and idle threads end after 60
            // seconds.
            executor = new MonitoredExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), factory, params.rejectionHandler);
        } else {
            // For DEFAULT, 8 processors give 8 core threads and 8 at most. Core and max are equal,
            // so the pool never grows past that size and extra tasks wait in params.queue.
            int size = params.type == ThreadPoolType.DEFAULT ? Runtime.getRuntime().availableProcessors()
                    : params.poolSize;
            executor = new MonitoredExecutor(size, size, 0, TimeUnit.MILLISECONDS, params.queue, factory,
                    params.rejectionHandler);
        }
        if (params.keepAliveTime > 0 && params.type != ThreadPoolType.IO) {
            // This must come before allowCoreThreadTimeOut(true). With the keep-alive of 0 set in
            // the constructor, that call throws IllegalArgumentException. With keepAliveTime
            // 30000, an idle core thread ends after 30 seconds.
            executor.setKeepAliveTime(params.keepAliveTime, TimeUnit.MILLISECONDS);
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private static ThreadFactory namedFactory(ThreadPoolParams params) {
        // With no name, an IO pool's threads are called "tp-io-1", "tp-io-2" and so on. The
        // counter belongs to this one factory.
        String prefix = params.name != null ? params.name : "tp-" + params.type.name().toLowerCase();
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * A pool that tells ThreadPools2's monitor of a task that waited in the queue longer than the
     * config's short timeout (reportQueue) or ran longer than its medium timeout (reportTask).
     */
    static final class MonitoredExecutor extends ThreadPoolExecutor {
        MonitoredExecutor(int core, int max, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue,
                          ThreadFactory factory, RejectedExecutionHandler rejection) {
            super(core, max, keepAlive, unit, queue, factory, rejection);
        }

        @Override
        public void execute(Runnable command) {
            // submit() also goes through execute, so those tasks are wrapped too, and the report
            // names the FutureTask that submit created.
            super.execute(new Timed(command));
        }

        @Override
        protected void beforeExecute(Thread thread, Runnable runnable) {
            if (runnable instanceof Timed) {
                Timed timed = (Timed) runnable;
                // started is set on the worker thread just before the task runs, and afterExecute
                // reads it on that same thread.
                timed.started = System.currentTimeMillis();
                // Queued at 1000 and started at 1350 means a 350 ms wait, which is reported only
                // if it exceeds the short timeout and queue monitoring is on.
                long waited = timed.started - timed.queued;
                ThreadMonitor monitor = ThreadPools2.monitor;
                if (waited > ThreadPools2.config.getShortTimeout() && monitor.isQueueMonitorEnabled()) {
                    monitor.reportQueue(report(timed.task, "wait", waited));
                }
            }
        }

        @Override
        protected void afterExecute(Runnable runnable, Throwable error) {
            if (runnable instanceof Timed) {
                Timed timed = (Timed) runnable;
                // Counts time from start to finish, including a run that ended with an exception.
                long took = System.currentTimeMillis() - timed.started;
                ThreadMonitor monitor = ThreadPools2.monitor;
                if (took > ThreadPools2.config.getMediumTimeout() && monitor.isTaskMonitorEnabled()) {
                    monitor.reportTask(report(timed.task, "duration", took));
                }
            }
        }

        private JSONObject report(Runnable task, String key, long millis) {
            try {
                // Produces, for example, {"task":"…","wait":350,"thread":"tp-io-3"}. Only string
                // and long values are put here, and a JSONException is rethrown as an unchecked
                // exception.
                return new JSONObject().put("task", String.valueOf(task)).put(key, millis)
                        .put("thread", Thread.currentThread().getName());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A task with the times it was queued and started. */
    static final class Timed implements Runnable {
        final Runnable task;
        /**
         * Taken when execute wraps the task, before it is offered to the queue.
         */
        final long queued = System.currentTimeMillis();
        volatile long started;

        Timed(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Only calls the wrapped task; the timing is done by the pool's hooks around this
            // call.
            task.run();
        }
    }
}
