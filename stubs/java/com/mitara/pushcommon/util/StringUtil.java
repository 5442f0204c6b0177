/* Stand-in for the Smartisan ("mitara") push SDK's string helper. */
package com.mitara.pushcommon.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
