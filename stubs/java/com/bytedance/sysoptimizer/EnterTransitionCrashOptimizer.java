/*
 * Stand-in for the system-crash optimizer SDK (com.bytedance.sysoptimizer): its enter-transition
 * fix keeps the context it was set up with; activities force a pre-draw on stop only then. Nothing
 * in the app sets it up, so getContext stays null until init is called.
 */
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class EnterTransitionCrashOptimizer {
    private static Context context;

    private EnterTransitionCrashOptimizer() {
    }

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
