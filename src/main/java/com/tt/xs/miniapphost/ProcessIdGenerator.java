package com.tt.xs.miniapphost;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids of cross-process callbacks, distinct within the process.
 */
public final class ProcessIdGenerator {
    public static final AtomicInteger counter = new AtomicInteger();

    private ProcessIdGenerator() {
    }
}
