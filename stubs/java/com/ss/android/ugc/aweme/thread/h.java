/*
 * Stand-in for the thread pool library (com.ss.android.ugc.aweme.thread): what one pool is made
 * of, built by h.a(type).
 */
package com.ss.android.ugc.aweme.thread;

public final class h {
    public final ThreadPoolType type;
    public final int threads;

    h(Builder b) {
        type = b.type;
        threads = b.threads;
    }

    public static Builder a(ThreadPoolType type) {
        return new Builder(type);
    }

    public static final class Builder {
        final ThreadPoolType type;
        int threads = 1;

        Builder(ThreadPoolType type) {
            this.type = type;
        }

        /** The number of core threads. */
        public Builder oA(int threads) {
            this.threads = threads;
            return this;
        }

        public h aJe() {
            return new h(this);
        }
    }
}
