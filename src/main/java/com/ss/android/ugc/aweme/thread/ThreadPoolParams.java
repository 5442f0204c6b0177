/*
 * Bundles the settings for one executor: its type, name, size, work queue, rejection handler,
 * keep-alive and thread factory. A Builder keyed by type fills in defaults, and build() copies its
 * fields into public, mutable fields.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolParams {
    public ThreadPoolType type;
    public String name;
    public int poolSize;
    public BlockingQueue<Runnable> queue;
    public RejectedExecutionHandler rejectionHandler;
    public long keepAliveTime;
    public ThreadFactory threadFactory;

    private ThreadPoolParams(Builder builder) {
        this.type = builder.type;
        this.name = builder.name;
        this.poolSize = builder.poolSize;
        this.queue = builder.queue;
        this.rejectionHandler = builder.rejectionHandler;
        this.keepAliveTime = builder.keepAliveTime;
        this.threadFactory = builder.threadFactory;
    }

    /**
     * The type is fixed at construction; the name stays null and the pool size stays 1 unless they
     * are set.
     */
    public static Builder builder(ThreadPoolType type) {
        return new Builder(type);
    }

    public static final class Builder {
        ThreadPoolType type;
        String name;
        int poolSize = 1;
        /**
         * Each Builder gets its own unbounded queue, but build() copies the reference, so params
         * built twice from one Builder share this queue.
         */
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        /**
         * AbortPolicy throws RejectedExecutionException when a task is rejected.
         */
        RejectedExecutionHandler rejectionHandler = new ThreadPoolExecutor.AbortPolicy();
        long keepAliveTime = -1L;
        ThreadFactory threadFactory;

        private Builder(ThreadPoolType type) {
            this.type = type;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public ThreadPoolParams build() {
            return new ThreadPoolParams(this);
        }
    }
}
