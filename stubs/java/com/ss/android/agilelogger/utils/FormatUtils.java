/*
 * Stand-in for the ALog SDK's (com.ss.android.agilelogger) message formatting: the kinds of text
 * a log call hands over.
 */
package com.ss.android.agilelogger.utils;

public final class FormatUtils {
    public enum TYPE { MSG, STACKTRACE_STR }

    private FormatUtils() {
    }
}
