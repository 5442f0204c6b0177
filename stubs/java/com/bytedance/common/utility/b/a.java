/*
 * Stand-in for the common utility library's executors: io (SB), background (Sz), computation
 * (SA), serial, scheduled. The app hands in its own pools with the setters.
 */
package com.bytedance.common.utility.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class a {
    public static ExecutorService SB = Executors.newCachedThreadPool();
    public static ExecutorService Sz = Executors.newCachedThreadPool();
    public static ExecutorService SA = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    public static ExecutorService serial = Executors.newSingleThreadExecutor();
    public static ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor();

    private a() {
    }

    public static void a(ScheduledExecutorService executor) {
        scheduled = executor;
    }

    public static void b(ExecutorService executor) {
        SB = executor;
    }

    public static void c(ExecutorService executor) {
        SA = executor;
    }

    public static void d(ExecutorService executor) {
        Sz = executor;
    }

    public static void e(ExecutorService executor) {
        serial = executor;
    }
}
