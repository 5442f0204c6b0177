/*
 * Holds the global threading settings: a debug flag, pool types, name filter keywords and three
 * timeouts, which can only be built through a Builder whose defaults already pass validation. Both
 * the Builder setters and the constructor reject null lists and zero timeouts with
 * IllegalStateException, so a bad value fails at its setter and build() checks everything again.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ThreadConfig {

    private boolean debugMode;
    private List<ThreadPoolType> threadTypes;
    private List<String> filterKeywords;
    private long shortTimeout;
    private long mediumTimeout;
    private long longTimeout;

    public boolean isDebugMode() {
        return debugMode;
    }

    public List<ThreadPoolType> getThreadTypes() {
        return threadTypes;
    }

    public List<String> getFilterKeywords() {
        return filterKeywords;
    }

    public long getShortTimeout() {
        return shortTimeout;
    }

    public long getMediumTimeout() {
        return mediumTimeout;
    }

    public long getLongTimeout() {
        return longTimeout;
    }

    /**
     * Returns its argument unchanged so it can wrap an assignment; null fails at once with
     * IllegalStateException instead of surfacing later.
     */
    static <T> T checkNotNull(T v) {
        if (v == null) throw new IllegalStateException("should not be null!");
        return v;
    }

    /**
     * Only exactly zero is rejected; negative values pass.
     */
    static long checkNotZero(long v) {
        if (v == 0) throw new IllegalStateException("should not be zero!");
        return v;
    }

    /**
     * Re-validates every builder field even though the setters already check them; the lists are
     * stored by reference, not copied.
     */
    private ThreadConfig(Builder builder) {
        this.debugMode = builder.debugMode;
        this.threadTypes = checkNotNull(builder.threadTypes);
        this.filterKeywords = checkNotNull(builder.filterKeywords);
        this.shortTimeout = checkNotZero(builder.shortTimeout);
        this.mediumTimeout = checkNotZero(builder.mediumTimeout);
        this.longTimeout = checkNotZero(builder.longTimeout);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Defaults to false, so ExecutorManager skips debug registration unless this is enabled.
         */
        boolean debugMode;
        List<ThreadPoolType> threadTypes = Collections.emptyList();
        List<String> filterKeywords = Collections.emptyList();
        /**
         * Default timeouts are in milliseconds: 5 minutes is 300000, and the 15 minutes below is
         * 900000.
         */
        long shortTimeout = TimeUnit.MINUTES.toMillis(5);
        long mediumTimeout = TimeUnit.MINUTES.toMillis(5);
        long longTimeout = TimeUnit.MINUTES.toMillis(15);

        private Builder() {}

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setThreadTypes(List<ThreadPoolType> threadTypes) {
            this.threadTypes = checkNotNull(threadTypes);
            return this;
        }

        public Builder setFilterKeywords(List<String> filterKeywords) {
            this.filterKeywords = checkNotNull(filterKeywords);
            return this;
        }

        public Builder setShortTimeout(long shortTimeout) {
            this.shortTimeout = checkNotZero(shortTimeout);
            return this;
        }

        public Builder setMediumTimeout(long mediumTimeout) {
            this.mediumTimeout = checkNotZero(mediumTimeout);
            return this;
        }

        public Builder setLongTimeout(long longTimeout) {
            this.longTimeout = checkNotZero(longTimeout);
            return this;
        }

        public ThreadConfig build() {
            return new ThreadConfig(this);
        }
    }
}
