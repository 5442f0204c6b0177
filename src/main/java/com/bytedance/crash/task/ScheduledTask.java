/*
 * Base for self-rescheduling Runnables posted to a shared Handler: execute() makes the first post
 * after the initial delay, and subclasses call postWithDelay from run() to queue the next attempt.
 */
package com.bytedance.crash.task;

import android.os.Handler;

abstract class ScheduledTask implements Runnable {

    private Handler mHandler;

    private final long mDelay;

    private final long intervalMillis;

    ScheduledTask(Handler handler, long delay, long intervalMillis) {
        this.mHandler = handler;
        this.mDelay = delay;
        this.intervalMillis = intervalMillis;
    }

    /**
     * A delay of zero or less posts at once instead of delayed.
     */
    void execute() {
        if (mDelay > 0) {
            mHandler.postDelayed(this, mDelay);
        } else {
            mHandler.post(this);
        }
    }

    void postWithDelay(long delay) {
        if (delay > 0) {
            mHandler.postDelayed(this, delay);
        } else {
            mHandler.post(this);
        }
    }

    long getIntervalMillis() {
        return intervalMillis;
    }

}
