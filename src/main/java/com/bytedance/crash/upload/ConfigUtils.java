/*
 * Treats a null map the same as an empty one.
 */
package com.bytedance.crash.upload;

import java.util.Map;

public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
