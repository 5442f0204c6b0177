/*
 * Stand-in for the system optimizer's enter-transition crash fix. The fix is not installed here,
 * so there is no context it was installed with, and the callers' workarounds stay off.
 */
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class EnterTransitionCrashOptimizer {
    private static Context installedWith;

    private EnterTransitionCrashOptimizer() {
    }

    public static Context getContext() {
        return installedWith;
    }
}
