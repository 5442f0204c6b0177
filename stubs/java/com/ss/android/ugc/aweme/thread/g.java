/*
 * Stand-in for the thread pool library (com.ss.android.ugc.aweme.thread): its configuration,
 * made with the builder that aJc() returns.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.ArrayList;
import java.util.List;

public final class g {
    public final boolean debug;
    public final List<ThreadPoolType> poolTypes;
    public final List<String> monitorWhiteList;
    /** Milliseconds a task may wait before the monitor hears of it. */
    public final long waitTimeout;
    /** Milliseconds a task may run before the monitor hears of it. */
    public final long executeTimeout;
    /** Milliseconds after which a waiting task counts as blocked. */
    public final long blockTimeout;

    g(a b) {
        debug = b.debug;
        poolTypes = b.poolTypes;
        monitorWhiteList = b.monitorWhiteList;
        waitTimeout = b.waitTimeout;
        executeTimeout = b.executeTimeout;
        blockTimeout = b.blockTimeout;
    }

    public static a aJc() {
        return new a();
    }

    public static final class a {
        boolean debug;
        List<ThreadPoolType> poolTypes = new ArrayList<>();
        List<String> monitorWhiteList = new ArrayList<>();
        long waitTimeout = Long.MAX_VALUE;
        long executeTimeout = Long.MAX_VALUE;
        long blockTimeout = Long.MAX_VALUE;

        public a gW(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a bS(List<ThreadPoolType> types) {
            poolTypes = types;
            return this;
        }

        public a bT(List<String> whiteList) {
            monitorWhiteList = whiteList;
            return this;
        }

        public a eM(long millis) {
            waitTimeout = millis;
            return this;
        }

        public a eN(long millis) {
            executeTimeout = millis;
            return this;
        }

        public a eO(long millis) {
            blockTimeout = millis;
            return this;
        }

        public g aJd() {
            return new g(this);
        }
    }
}
