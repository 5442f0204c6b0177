/*
 * Stand-in for the thread pool library (com.ss.android.ugc.aweme.thread): the shared pools, made
 * from java.util.concurrent on first use. Tasks that run longer than the configuration allows are
 * reported to the monitor when it asks for them.
 */
package com.ss.android.ugc.aweme.thread;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class f {
    /** The configuration the app sets. */
    public static volatile g dXX;
    /** The monitor the app sets. */
    public static volatile c dXY;

    private static ExecutorService defaultPool;
    private static ExecutorService ioPool;

    private f() {
    }

    /** The default pool, sized to the processors. */
    public static synchronized ExecutorService aIT() {
        if (defaultPool == null) {
            int n = Math.max(2, Runtime.getRuntime().availableProcessors());
            defaultPool = new Monitored(n, n, new LinkedBlockingQueue<>(), "default");
        }
        return defaultPool;
    }

    /** The io pool: grows as tasks come and keeps idle threads a minute. */
    public static synchronized ExecutorService yD() {
        if (ioPool == null) {
            ioPool = new Monitored(0, Integer.MAX_VALUE, new SynchronousQueue<>(), "io");
        }
        return ioPool;
    }

    /** A new pool as the params describe; scheduled and serial pools are scheduled executors. */
    public static ExecutorService b(h params) {
        ThreadFactory factory = factory(params.type.name().toLowerCase());
        switch (params.type) {
            case SCHEDULED:
                return new ScheduledThreadPoolExecutor(Math.max(1, params.threads), factory);
            case SERIAL:
                return new ScheduledThreadPoolExecutor(1, factory);
            case IO:
                return yD();
            default:
                int n = Math.max(1, params.threads);
                return new ThreadPoolExecutor(n, n, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        }
    }

    static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, "prek-" + name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    /** A pool that tells the monitor of tasks that ran longer than the configuration allows. */
    static final class Monitored extends ThreadPoolExecutor {
        private final ThreadLocal<Long> started = new ThreadLocal<>();

        Monitored(int core, int max, java.util.concurrent.BlockingQueue<Runnable> queue, String name) {
            super(core, max, 60, TimeUnit.SECONDS, queue, factory(name));
        }

        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            started.set(System.currentTimeMillis());
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            g config = dXX;
            c monitor = dXY;
            Long start = started.get();
            if (config == null || monitor == null || start == null || !monitor.aww()) {
                return;
            }
            long took = System.currentTimeMillis() - start;
            if (took > config.executeTimeout) {
                try {
                    monitor.bx(new JSONObject().put("task", String.valueOf(r)).put("duration", took));
                } catch (JSONException ignored) {
                    // the report is dropped
                }
            }
        }
    }
}
