/*
 * Typed lookups in a loosely typed map. Each getter returns the value only when it has exactly the
 * requested runtime type. It returns the default for a null map, a missing key, a null value or
 * any other type.
 */
package com.tt.xs.util.params;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * map数据可信度检测
 *
 */
public final class MapValues {

    public static int getInt(HashMap<String, Object> map, String key, int defaultValue) {
        if (map == null)
            return defaultValue;

        Object value = map.get(key);
        // No numeric conversion happens: a Long 5, a Double 5.0 or the string "5" all return
        // defaultValue.
        if (value instanceof Integer) {
            return (Integer) value;
        }

        return defaultValue;
    }

    public static boolean getBoolean(HashMap<String, Object> map, String key, boolean defaultValue) {
        if (map == null)
            return defaultValue;

        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (boolean) value;
        }

        return defaultValue;
    }

    public static JSONObject getJsonObject(HashMap<String, Object> map, String key, JSONObject defaultValue) {
        if (map == null)
            return defaultValue;

        Object value = map.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }

        return defaultValue;
    }
}
