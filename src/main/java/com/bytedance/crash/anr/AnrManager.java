/*
 * Holds one process-wide AnrMonitor, built from the first Context given, and lets callers start
 * it.
 */
package com.bytedance.crash.anr;

import android.content.Context;

public class AnrManager {
    private final AnrMonitor monitor;

    /**
     * Double-checked locking on the volatile field creates the instance once; a Context passed on
     * any later call is ignored.
     */
    public static AnrManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AnrManager.class) {
                if (sInstance == null) {
                    sInstance = new AnrManager(context);
                }
            }
        }
        return sInstance;
    }

    private static volatile AnrManager sInstance = null;

    private AnrManager(Context context) {
        this.monitor = new AnrMonitor(context);
    }

    public AnrMonitor getMonitor() {
        return monitor;
    }

    public void startMonitor() {
        monitor.start();
    }
}
