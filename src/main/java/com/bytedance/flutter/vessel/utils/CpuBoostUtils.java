/*
 * Sets up Jato once and then lets callers request CPU and GPU boosts through it. tryBoost does
 * nothing until initialize has succeeded, and any throwable from either step is swallowed.
 */
package com.bytedance.flutter.vessel.utils;

import android.content.Context;

import com.bytedance.common.jato.Jato;
import com.bytedance.common.jato.a_2;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.utils.log.VesselLog;
import com.bytedance.pthread.plugin.base.PThreadExecutorsUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class CpuBoostUtils {
    /**
     * Set only after Jato.init returns normally, so a failed attempt lets a later initialize call
     * try again.
     */
    private static boolean isInitialized = false;

    public static void initialize(Context context) {
        if (isInitialized) {
            return;
        }
        try {
            Executor executor = RouteAppPlugin.getExecutor();
            ExecutorService executorService;
            // Reuses the route executor when it is an ExecutorService, else makes a single-thread
            // one; it serves both executor arguments.
            if (executor instanceof ExecutorService) {
                executorService = (ExecutorService) executor;
            } else {
                executorService = PThreadExecutorsUtils.newSingleThreadExecutor();
            }
            Jato.init(context, true, new a_2() {
                @Override
                public void onDebugInfo(String s) {
                    VesselLog.d("VesselBoost", "onDebugInfo: " + s);
                }

                @Override
                public void onErrorInfo(String s, Throwable throwable) {
                    VesselLog.e("VesselBoost", "onErrorInfo: " + s);
                }
            }, executorService, executorService);
            isInitialized = true;
        } catch (Throwable ignore) {

        }
    }

    public static void tryBoost() {
        if (!isInitialized) {
            return;
        }
        try {
            // If the CPU request throws, the GPU request is skipped.
            Jato.tryCpuBoost(2000L);
            Jato.tryGpuBoost(2000L);
        } catch (Throwable ignore) {

        }
    }

}
