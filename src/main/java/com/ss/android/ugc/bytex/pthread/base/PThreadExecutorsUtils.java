/*
 * Builds executors with the same settings as the standard Executors factory methods, but backed by
 * PThreadPoolExecutor and PThreadScheduledThreadPoolExecutor. Cached pools start with no threads,
 * allow up to Integer.MAX_VALUE threads and hand each task straight to a thread through a
 * SynchronousQueue. Fixed pools keep nThreads threads and queue the rest in an unbounded
 * LinkedBlockingQueue. The single-thread variants return the pool wrapped in a delegating service
 * that exposes only the ExecutorService or ScheduledExecutorService methods, so callers cannot
 * reach the pool's own setters to resize it.
 */
package com.ss.android.ugc.bytex.pthread.base;

import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadPoolExecutor;
import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadScheduledThreadPoolExecutor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PThreadExecutorsUtils {

    /**
     * Holds only static factories, so it is never instantiated.
     */
    private PThreadExecutorsUtils() {
    }

    public static ExecutorService newCachedThreadPool() {
        // Idle threads are dropped after 60 seconds. The queue holds nothing, so when five tasks
        // arrive at once with no idle thread, five threads are created.
        return new PThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    public static ExecutorService newCachedThreadPool(ThreadFactory threadFactory) {
        // Same pool as above, but the given factory creates every thread it adds.
        return new PThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                threadFactory);
    }

    public static ExecutorService newFixedThreadPool(int nThreads) {
        // Core and maximum size are both nThreads. With nThreads 4 and ten tasks submitted at
        // once, four run and six wait in the unbounded queue instead of starting new threads.
        return new PThreadPoolExecutor(nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static ExecutorService newFixedThreadPool(int nThreads, ThreadFactory threadFactory) {
        return new PThreadPoolExecutor(nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);
    }

    public static ScheduledExecutorService newScheduledThreadPool(
            int corePoolSize) {
        // Returned unwrapped, so callers can cast it back and change its settings, unlike the
        // single-thread variant.
        return new PThreadScheduledThreadPoolExecutor(corePoolSize);
    }

    public static ScheduledExecutorService newScheduledThreadPool(
            int corePoolSize, ThreadFactory threadFactory) {
        return new PThreadScheduledThreadPoolExecutor(corePoolSize, threadFactory);
    }

    public static ExecutorService newSingleThreadExecutor() {
        // The one-thread pool is wrapped so it cannot be resized, and the wrapper's finalizer
        // shuts the pool down once the wrapper becomes unreachable.
        return new FinalizableDelegatedExecutorService
                (new PThreadPoolExecutor(1, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>()));
    }

    public static ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory) {
        return new FinalizableDelegatedExecutorService
                (new PThreadPoolExecutor(1, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        threadFactory));
    }

    /**
     * Wraps a PThreadScheduledThreadPoolExecutor of one thread. The delegate hides its
     * configuration methods, so the size stays at one.
     */
    public static ScheduledExecutorService newSingleThreadScheduledExecutor() {
        return new PThreadExecutorsUtils.DelegatedScheduledExecutorService
                (new PThreadScheduledThreadPoolExecutor(1));
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(ThreadFactory threadFactory) {
        // Same single-thread wrapper as above, with threads made by the given factory.
        return new PThreadExecutorsUtils.DelegatedScheduledExecutorService
                (new PThreadScheduledThreadPoolExecutor(1, threadFactory));
    }

    /**
     * Adds shutdown on finalization to the plain delegate. A single-thread executor dropped
     * without an explicit shutdown still gets shutdown called when the garbage collector finalizes
     * the wrapper, so the pool stops taking new work after running what is already queued.
     */
    static class FinalizableDelegatedExecutorService extends PThreadExecutorsUtils.DelegatedExecutorService {
        FinalizableDelegatedExecutorService(ExecutorService executor) {
            super(executor);
        }

        protected void finalize() {
            super.shutdown();
        }
    }

    /**
     * Forwards every ExecutorService call to e. All submit, invokeAll and invokeAny variants are
     * overridden, so the AbstractExecutorService versions never run and the base class only
     * supplies the type.
     */
    static class DelegatedExecutorService extends AbstractExecutorService {
        private final ExecutorService e;

        DelegatedExecutorService(ExecutorService executor) {
            e = executor;
        }

        public void execute(Runnable command) {
            e.execute(command);
        }

        public void shutdown() {
            e.shutdown();
        }

        public List<Runnable> shutdownNow() {
            return e.shutdownNow();
        }

        public boolean isShutdown() {
            return e.isShutdown();
        }

        public boolean isTerminated() {
            return e.isTerminated();
        }

        public boolean awaitTermination(long timeout, TimeUnit unit)
                throws InterruptedException {
            return e.awaitTermination(timeout, unit);
        }

        public Future<?> submit(Runnable task) {
            return e.submit(task);
        }

        public <T> Future<T> submit(Callable<T> task) {
            return e.submit(task);
        }

        public <T> Future<T> submit(Runnable task, T result) {
            return e.submit(task, result);
        }

        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
                throws InterruptedException {
            return e.invokeAll(tasks);
        }

        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks,
                                             long timeout, TimeUnit unit)
                throws InterruptedException {
            return e.invokeAll(tasks, timeout, unit);
        }

        public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
                throws InterruptedException, ExecutionException {
            return e.invokeAny(tasks);
        }

        public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
                               long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return e.invokeAny(tasks, timeout, unit);
        }
    }

    static class DelegatedScheduledExecutorService
            extends PThreadExecutorsUtils.DelegatedExecutorService
            implements ScheduledExecutorService {
        /**
         * A second, typed reference to the same executor the parent holds; the parent's field is
         * private and typed as ExecutorService, so the schedule methods need their own.
         */
        private final ScheduledExecutorService e;

        DelegatedScheduledExecutorService(ScheduledExecutorService executor) {
            super(executor);
            e = executor;
        }

        public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
            return e.schedule(command, delay, unit);
        }

        public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
            return e.schedule(callable, delay, unit);
        }

        public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
            return e.scheduleAtFixedRate(command, initialDelay, period, unit);
        }

        public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
            return e.scheduleWithFixedDelay(command, initialDelay, delay, unit);
        }
    }

}
