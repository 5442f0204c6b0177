/* Stand-in for the video engine SDK (com.ss.ttvideoengine): the pool the engine fetches on; the app may hand in its own. */
package com.ss.ttvideoengine.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EngineThreadPool {
    private static ThreadPoolExecutor executor;

    private EngineThreadPool() {
    }

    public static synchronized void setExecutorInstance(ThreadPoolExecutor instance) {
        executor = instance;
    }

    public static synchronized ThreadPoolExecutor getExecutorInstance() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }
}
