package com.ss.android.deviceregister.hwid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Puts a value only when there is one: a null value leaves the key out. */
final class Utils {
    private Utils() {
    }

    static void putToMap(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    static void putToJson(JSONObject json, String key, Object value) {
        if (value != null) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }
}
