/* Stand-in for the crash SDK's stack formatter. */
package com.bytedance.crash.util;

public final class StackUtils {
    private StackUtils() {
    }

    public static String toStackString(StackTraceElement[] elements) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : elements) {
            text.append("  at ").append(element).append('\n');
        }
        return text.toString();
    }
}
