/*
 * Returns toString of any object, with null mapped to an empty string.
 */
package com.bytedance.hotfix.common.utils;

public final class StringUtils2 {
    public static String toStringOrEmpty(Object o) {
        if (o == null) {
            return "";
        }

        return o.toString();
    }
}
