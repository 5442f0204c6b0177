package com.bytedance.ug.sdk.deeplink.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts a value into a JSON object, skipping a null object or key. */
public final class JsonUtils2 {
    private JsonUtils2() {
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putLong(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    private static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a key that JSON refuses is left out
        }
    }
}
