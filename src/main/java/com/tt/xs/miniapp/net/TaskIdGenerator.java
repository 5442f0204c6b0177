package com.tt.xs.miniapp.net;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids of an app's network tasks, distinct within the process.
 */
public final class TaskIdGenerator {
    public static final AtomicInteger idCounter = new AtomicInteger();

    private TaskIdGenerator() {
    }
}
