/*
 * Runs tasks on the Android main thread. A task submitted from the main thread runs at once,
 * inline; from any other thread it is posted to the main looper's queue.
 */
package com.bytedance.lighten.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Main Thread Executor!
 */
public final class MainThreadExecutor implements Executor {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The holder class creates the shared instance only on first access to INSTANCE.
     */
    public static final class InstanceHolder {
        public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    }

    @Override
    public void execute(Runnable runnable) {
        if (Thread.currentThread() == mHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
