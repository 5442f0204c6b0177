/*
 * Stand-in for the shared executors (TTExecutors) of ByteDance's common utility SDK
 * (com.bytedance.common.utility): plain java.util.concurrent pools, each of which the app may
 * replace with its own (a to e).
 */
package com.bytedance.common.utility.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class a {
    /** The scheduled pool. */
    public static volatile ScheduledExecutorService Sy = Executors.newScheduledThreadPool(1, a::daemon);
    /** The pool for work that would otherwise get a new thread. */
    public static volatile ExecutorService Sz = Executors.newCachedThreadPool(a::daemon);
    /** The computation pool. */
    public static volatile ExecutorService SA = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), a::daemon);
    /** The io pool. */
    public static volatile ExecutorService SB = Executors.newCachedThreadPool(a::daemon);
    /** The background pool. */
    public static volatile ExecutorService SC = Executors.newSingleThreadExecutor(a::daemon);

    private a() {
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "tt-executor");
        t.setDaemon(true);
        return t;
    }

    public static void a(ScheduledExecutorService pool) {
        Sy = pool;
    }

    public static void b(ExecutorService pool) {
        Sz = pool;
    }

    public static void c(ExecutorService pool) {
        SA = pool;
    }

    public static void d(ExecutorService pool) {
        SB = pool;
    }

    public static void e(ExecutorService pool) {
        SC = pool;
    }
}
