/* Stand-in for the crash SDK's throwable formatter: the whole stack, causes included. */
package com.bytedance.crash.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class v {
    private v() {
    }

    public static String l(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
