/* Stand-in for the APM SDK's context: the app, its process, and how long it has run. */
package com.bytedance.apm;

import android.content.Context;

import com.ss.android.common.util.f;

public final class ApmContext {
    public static volatile Context sContext;
    public static volatile boolean sDebug;
    private static volatile long startTime = System.currentTimeMillis();

    private ApmContext() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        startTime = System.currentTimeMillis();
    }

    public static boolean isDebugMode() {
        return sDebug;
    }

    public static boolean isMainProcess() {
        return sContext != null && f.isMainProcess(sContext);
    }

    /** Which span of the run a time falls in: 0 the first minute, 1 up to five minutes, 2 later. */
    public static int getCrashSection(long time) {
        long run = time - startTime;
        return run < 60_000L ? 0 : run < 300_000L ? 1 : 2;
    }
}
