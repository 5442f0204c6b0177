/*
 * Creates executors from pool parameters through a factory and, when the global config is in debug
 * mode, registers each one with a monitor, flagging whether it is a shared pool.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.ExecutorService;

final class ExecutorManager {
    public interface ExecutorFactory {
        ExecutorService create(ThreadPoolParams params);
    }

    private ThreadDebugMonitor monitor = new ThreadDebugMonitor();
    private ExecutorFactory factory = new DefaultExecutorFactory();

    private ExecutorManager() {
    }

    ExecutorService createExecutor(ThreadPoolParams params, boolean pool) {
        ExecutorService executor = factory.create(params);
        if (ThreadPools2.config.isDebugMode()) {
            monitor.register(params.type, executor, pool);
        }
        return executor;
    }

    /**
     * Class initialization of Holder creates the single instance lazily and thread-safely on first
     * use.
     */
    static final class Holder {
        static final ExecutorManager INSTANCE = new ExecutorManager();
    }
}
