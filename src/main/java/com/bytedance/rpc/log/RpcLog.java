package com.bytedance.rpc.log;

import android.util.Log;

/**
 * The RPC library's log: messages at or above the level go to the Android log.
 */
public final class RpcLog {
    public static volatile LogLevel level = LogLevel.NONE;

    private RpcLog() {
    }

    public static void log(String tag, String message) {
        if (message != null && level.compareTo(LogLevel.DEBUG) <= 0) {
            Log.d(tag == null ? "RpcLog" : tag, message);
        }
    }
}
