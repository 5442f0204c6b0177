/*
 * Treats a null list the same as an empty one, so callers need no separate null check.
 */
package com.bytedance.ug.sdk.deeplink.utils;

import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
