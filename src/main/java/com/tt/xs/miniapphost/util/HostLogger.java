package com.tt.xs.miniapphost.util;

import com.tt.xs.miniapphost.AppBrandLogger;

/**
 * The host side's log; sDebug turns on the extra reports the runtime makes in debug builds.
 */
public final class HostLogger {
    public static volatile boolean sDebug;

    private HostLogger() {
    }

    public static void log(String tag, Object... msgs) {
        AppBrandLogger.i(tag, msgs);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        AppBrandLogger.eWithThrowable(tag, msg, throwable);
    }

    public static void reportError(String tag, String msg) {
        AppBrandLogger.e(tag, msg);
    }
}
