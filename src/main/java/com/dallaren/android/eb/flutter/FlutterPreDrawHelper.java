/*
 * Runs the activity's super onStop and then, when EnterTransitionCrashOptimizer has a context and
 * the device is on API 21 or higher, forces a pre-draw pass on the window's decor view. Any error
 * from that pass is discarded.
 */
package com.dallaren.android.eb.flutter;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public final class FlutterPreDrawHelper {
    public static void dispatchPreDraw(FlutterContainerActivity activity){
        activity.callSuperOnStop();

        // Dispatch pre-draw when the enter-transition crash optimizer is active
        if(EnterTransitionCrashOptimizer.getContext() != null){
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignore) {
                }
            }
        }
    }
}
