/*
 * Calls the activity's onStopSuper, then forces a pre-draw pass on its decor view's
 * ViewTreeObserver when EnterTransitionCrashOptimizer has a context and the API level is at least
 * 21, ignoring any Throwable that pass raises.
 */
package com.dallaren.android.eb.launcher;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public final class LauncherUtil {
    public static void dispatchPreDraw(LauncherActivity launcherActivity) {
        launcherActivity.onStopSuper();

        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= 21) {
            try {
                launcherActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {}
        }
    }
}
