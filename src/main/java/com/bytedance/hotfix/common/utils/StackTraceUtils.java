/*
 * Renders a throwable's printed stack trace, causes included, into a String, and gives an empty
 * string for null.
 */
package com.bytedance.hotfix.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils {

    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        t.printStackTrace(printWriter);
        return stringWriter.toString();
    }
}
