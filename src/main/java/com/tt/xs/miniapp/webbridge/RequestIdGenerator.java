package com.tt.xs.miniapp.webbridge;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids of the app's web renders and their requests, distinct within the process.
 */
public final class RequestIdGenerator {
    public static final AtomicInteger ID_COUNTER = new AtomicInteger();

    private RequestIdGenerator() {
    }
}
