/*
 * Thin helper over ALog. init copies the debug flag into ALog.sDebug and passes ALog.a a builder
 * made from the application context, the log directory and the two sizes from the model.
 * formatMessage prepares text, and logWithThrowable chooses between a stack-trace call and a
 * plain-message call.
 */
package com.dallaren.android.log;

import android.content.Context;

import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.a_2;
import com.ss.android.agilelogger.utils.FormatUtils;

public final class AppLogger {

    public static void init(Context context, boolean isDebug, String logDir, ALogModel model) {
        AppLogger.isDebug = isDebug;
        ALog.sDebug = isDebug;
        ALog.a(new a_2.a(context.getApplicationContext())
                .pE(logDir)
                .mq(model.getMaxDirSize())
                .mr(model.getPerSize())
                .ayn());
    }

    private static boolean isDebug = false;

    /**
     * A null message gives an empty string. With no args the text is returned unformatted, so a
     * literal % survives. A failing pattern, such as "%d" with "x", returns the raw text followed
     * by the error line and the exception.
     */
    static String formatMessage(String message, Object... args) {
        if (message == null) {
            return "";
        } else {
            try {
                if (args.length > 0) {
                    message = String.format(message, args);
                }
            } catch (Exception e) {
                message += "\nerror in format message\n" + e;
            }
            return message;
        }
    }

    /**
     * A throwable takes precedence: the message gets a trailing newline and is sent with the
     * STACKTRACE_STR type. Without a throwable only a non-null message is sent with MSG, and when
     * both are null nothing is logged.
     */
    static void logWithThrowable(int logLevel, String tag, Throwable throwable, String message) {
        if (throwable != null) {
            ALog.a(logLevel, tag, throwable, message == null ? null : message + "\n", FormatUtils.TYPE.STACKTRACE_STR);
        } else if (message != null) {
            ALog.a(logLevel, tag, message, FormatUtils.TYPE.MSG);
        }
    }
}
