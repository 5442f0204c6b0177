/*
 * Stand-in for Jato, the ART runtime tuner (heap shrinking, thread scheduling). It tunes a device's
 * VM, which the host does not have: it keeps what init is handed and tunes nothing.
 */
package com.bytedance.common.jato;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class Jato {
    private static volatile Context context;
    private static volatile b_2 listener;

    private Jato() {
    }

    public static void init(Context appContext, boolean debug, b_2 infoListener, ExecutorService executor) {
        context = appContext;
        listener = infoListener;
    }

    public static void shrinkVM() {
    }

    public static void initScheduler(int priority) {
    }
}
