/*
 * Provides process-wide executors: five lazily created shared pools (IO, default, background,
 * scheduled, serial), plus newPool for separate executors of other types, all created through the
 * ExecutorManager singleton. It also holds the global ThreadConfig and the monitor hook, which
 * starts as a no-op. Shared pools are created with the pool flag true and newPool executors with
 * it false, and debug registration records that flag.
 */
package com.ss.android.ugc.aweme.thread;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class ThreadPools2 {
    /**
     * Built from builder defaults: debug off, no thread types or keywords, and timeouts of 300000,
     * 300000 and 900000 ms.
     */
    public static ThreadConfig config = ThreadConfig.builder().build();

    /**
     * Discards every report and returns false from all four enabled checks.
     */
    public static ThreadMonitor noopMonitor = new ThreadMonitor() {
        @Override
        public void reportTask(JSONObject jsonObject) {
        }

        @Override
        public void reportPool(JSONObject jsonObject) {
        }

        @Override
        public void reportThread(JSONObject jsonObject) {
        }

        @Override
        public void reportQueue(JSONObject jsonObject) {
        }

        @Override
        public boolean isTaskMonitorEnabled() {
            return false;
        }

        @Override
        public boolean isPoolMonitorEnabled() {
            return false;
        }

        @Override
        public boolean isThreadMonitorEnabled() {
            return false;
        }

        @Override
        public boolean isQueueMonitorEnabled() {
            return false;
        }
    };

    /** The monitor the app sets; told of tasks that waited or ran longer than the config allows. */
    public static volatile ThreadMonitor monitor = noopMonitor;

    /**
     * Does a substring match against the config keywords. For example, the name "io-worker-3" with
     * the keyword "io" returns true. Null or empty names and an empty keyword list give false.
     */
    static boolean containsFilterKeyword(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (String keyword : config.getFilterKeywords()) {
            if (name.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Volatile so that the double-checked getters below publish a fully built executor to other
     * threads without each read taking the lock.
     */
    private static volatile ExecutorService ioExecutor;
    private static volatile ExecutorService defaultExecutor;
    private static volatile ExecutorService backgroundExecutor;
    private static volatile ScheduledExecutorService scheduledExecutor;
    private static volatile ExecutorService serialExecutor;

    // True if the executor is one of the shared pools below.
    public static boolean isPoolExecutor(ExecutorService executor) {
        // Compares by reference and goes through the getters, so calling it creates any shared
        // pool that has not been built yet.
        return executor == getIoExecutor()
                || executor == getDefaultExecutor()
                || executor == getBackgroundExecutor()
                || executor == getScheduledExecutor()
                || executor == getSerialExecutor();
    }

    /**
     * Double-checked locking: the unlocked null test keeps the common path lock-free, and the
     * second test inside the lock stops two racing threads from each creating a pool. All five
     * getters share the class lock.
     */
    public static ExecutorService getIoExecutor() {
        if (ioExecutor == null) {
            synchronized (ThreadPools2.class) {
                if (ioExecutor == null) {
                    ioExecutor = ExecutorManager.Holder.INSTANCE.createExecutor(
                            ThreadPoolParams
                                    .builder(ThreadPoolType.IO)
                                    .build(), true);
                }
            }
        }
        return ioExecutor;
    }

    public static ExecutorService getDefaultExecutor() {
        if (defaultExecutor == null) {
            synchronized (ThreadPools2.class) {
                if (defaultExecutor == null) {
                    defaultExecutor = ExecutorManager.Holder.INSTANCE.createExecutor(
                            ThreadPoolParams
                                    .builder(ThreadPoolType.DEFAULT)
                                    .build(), true);
                }
            }
        }
        return defaultExecutor;
    }

    public static ExecutorService getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            synchronized (ThreadPools2.class) {
                if (backgroundExecutor == null) {
                    backgroundExecutor = ExecutorManager.Holder.INSTANCE.createExecutor(
                            ThreadPoolParams
                                    .builder(ThreadPoolType.BACKGROUND)
                                    .build(), true);
                }
            }
        }
        return backgroundExecutor;
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (ThreadPools2.class) {
                if (scheduledExecutor == null) {
                    // The cast requires the factory to return a ScheduledExecutorService for
                    // SCHEDULED params. Otherwise it throws ClassCastException and the field stays
                    // null, so a later call tries again.
                    scheduledExecutor = (ScheduledExecutorService) ExecutorManager.Holder.INSTANCE.createExecutor(
                            ThreadPoolParams
                                    .builder(ThreadPoolType.SCHEDULED)
                                    .setPoolSize(1)
                                    .build(), true);
                }
            }
        }
        return scheduledExecutor;
    }

    public static ExecutorService getSerialExecutor() {
        if (serialExecutor == null) {
            synchronized (ThreadPools2.class) {
                if (serialExecutor == null) {
                    serialExecutor = ExecutorManager.Holder.INSTANCE.createExecutor(
                            ThreadPoolParams
                                    .builder(ThreadPoolType.SERIAL)
                                    .build(), true);
                }
            }
        }
        return serialExecutor;
    }

    /**
     * Rejects the IO, default and background types with an IllegalArgumentException that has no
     * message. Every other type, including scheduled and serial, gets a new executor on each call,
     * which is registered in debug mode as not shared.
     */
    public static ExecutorService newPool(ThreadPoolParams params) {
        if (params.type == ThreadPoolType.IO
                || params.type == ThreadPoolType.DEFAULT
                || params.type == ThreadPoolType.BACKGROUND) {
            throw new IllegalArgumentException();
        }
        return ExecutorManager.Holder.INSTANCE.createExecutor(params, false);
    }
}
