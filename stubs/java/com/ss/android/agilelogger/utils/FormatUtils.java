/* Stand-in for the ALog library's formatting: how a logged payload is turned into text. */
package com.ss.android.agilelogger.utils;

import android.util.Log;

public final class FormatUtils {
    public enum TYPE {
        MSG, STACKTRACE_STR
    }

    private FormatUtils() {
    }

    public static String format(TYPE type, String msg, Throwable tr) {
        if (type == TYPE.STACKTRACE_STR && tr != null) {
            return (msg == null ? "" : msg) + Log.getStackTraceString(tr);
        }
        return msg == null ? "" : msg;
    }
}
