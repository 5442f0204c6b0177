package com.bytedance.ug.sdk.deeplink.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's own worker thread, used when the host gives no IExecutor. */
public final class ExecutorHolder {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "deeplink-worker");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorHolder() {
    }
}
