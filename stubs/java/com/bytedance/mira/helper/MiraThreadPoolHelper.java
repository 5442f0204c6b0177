/* Stand-in for the Mira plugin framework's thread pools. */
package com.bytedance.mira.helper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MiraThreadPoolHelper {
    public static final ScheduledExecutorService sSingleThreadPool = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mira-single");
        thread.setDaemon(true);
        return thread;
    });

    private MiraThreadPoolHelper() {
    }
}
