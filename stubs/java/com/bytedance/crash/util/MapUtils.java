/* Stand-in for the crash SDK's map helper. */
package com.bytedance.crash.util;

import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    public static long getLong(Map<String, Long> map, String key, long fallback) {
        Long value = map == null ? null : map.get(key);
        return value == null ? fallback : value;
    }
}
