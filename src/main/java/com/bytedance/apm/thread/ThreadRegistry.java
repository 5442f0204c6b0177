/*
 * Holds a static handler on the main looper, created at class load, for posting work to the main
 * thread.
 */
package com.bytedance.apm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashSet;

public final class ThreadRegistry {
    private static HashSet<HandlerThread> threads = new HashSet<>();
    public static volatile Handler mainHandler = new Handler(Looper.getMainLooper());
}
