package com.tt.xs.miniapp.util;

import android.os.Handler;
import android.os.Looper;

import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.thread.Scheduler;
import com.tt.xs.miniapphost.thread.ThreadPools;

/**
 * Main-thread and worker dispatch. A true "immediately" runs the work at once when the caller is
 * already on the target thread (the main thread for post, any thread for the worker calls).
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable, boolean immediately) {
        if (immediately && isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runOnWorkThread(Runnable runnable) {
        ThreadPools.Holder.INSTANCE.execute(runnable);
    }

    public static void runOnWorkThread(Runnable runnable, Scheduler scheduler, boolean immediately) {
        if (immediately && !isMainThread()) {
            runnable.run();
        } else {
            scheduler.execute(runnable);
        }
    }

    public static void execute(final Action action, Scheduler scheduler, boolean immediately) {
        runOnWorkThread(action::act, scheduler, immediately);
    }
}
