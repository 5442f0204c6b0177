/* Stand-in for the APM SDK's JSON helper. */
package com.bytedance.apm.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    /**
     * The top-level fields of a response: a JSON string's keys, or an object's public fields by
     * their names (errNo, errMsg, data), as the app's callers read them; none if it is neither.
     */
    public static Map<String, Object> toMap(Object data) {
        Map<String, Object> map = new HashMap<>();
        if (data instanceof String) {
            try {
                JSONObject json = new JSONObject((String) data);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.get(key));
                }
            } catch (JSONException e) {
                // no fields
            }
        } else if (data != null) {
            for (Field field : data.getClass().getFields()) {
                try {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        map.put(field.getName(), field.get(data));
                    }
                } catch (IllegalAccessException e) {
                    // a field it cannot read is left out
                }
            }
        }
        return map;
    }
}
