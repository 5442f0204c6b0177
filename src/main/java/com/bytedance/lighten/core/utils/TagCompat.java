/*
 * Holds a HashMap subclass whose only constructor is private and seeds it with one entry.
 */
package com.bytedance.lighten.core.utils;

import java.util.HashMap;

public final class TagCompat {

    @SuppressWarnings("serial")
    public static class TagMap extends HashMap<String, Object> {
        private TagMap(String key, Object value) {
            this.put(key, value);
        }
    }
}
