/* Stand-in for the APM SDK's JSON helper. */
package com.bytedance.apm.util;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONObject copyJson(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Puts the second's fields into the first. */
    public static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    /** The top-level fields of a response (a JSON string, or an object Gson writes out); none if it is no JSON object. */
    public static Map<String, Object> toMap(Object data) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(data instanceof String ? (String) data : new Gson().toJson(data));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // no fields
        }
        return map;
    }
}
