/*
 * Gives a single-call teardown for a Handler that runs on a background Looper.
 */
package com.tt.xs.miniapp.util;

import android.os.Handler;
import android.os.Looper;

import com.tt.xs.miniapphost.AppBrandLogger;

/**
 * Handler工具类
 */
public final class HandlerUtils {
    /**
     * 清空消息并退出handler所在的非主线程Looper
     *
     * @param handler
     */
    public static void quitLooper(Handler handler) {
        if (handler == null) {
            return;
        }
        Looper looper = handler.getLooper();
        // Skips a null Looper and the main Looper, so the UI thread's loop is never stopped here.
        if (looper == null || looper == Looper.getMainLooper()) {
            return;
        }
        try {
            // Pending messages are cleared before quitSafely stops the loop. Any failure is only
            // logged.
            handler.removeCallbacksAndMessages(null);
            looper.quitSafely();
        } catch (Throwable e) {
            AppBrandLogger.e("HandlerUtils", e);
        }

    }
}
