/* Stand-in for the crash SDK's collection helper. */
package com.bytedance.crash.util;

import org.json.JSONArray;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }
}
