package com.tt.xs.miniapp.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The runtime's environment configuration: a JSON object from init-param keys (as text, e.g.
 * "1001") to the address that key should use. DefaultOptions.createInitParams lays these over its
 * own values. An empty or unreadable configuration clears every override.
 */
public final class EnvConfigUtil {
    private static volatile Map<Integer, String> overrides = Collections.emptyMap();

    private EnvConfigUtil() {
    }

    public static void updateConfig(String config) {
        Map<Integer, String> values = new HashMap<>();
        if (config != null && !config.trim().isEmpty()) {
            try {
                JSONObject json = new JSONObject(config);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(Integer.parseInt(key.trim()), json.getString(key));
                }
            } catch (JSONException | NumberFormatException e) {
                values.clear();
            }
        }
        overrides = Collections.unmodifiableMap(values);
    }

    public static Map<Integer, String> getOverrides() {
        return overrides;
    }
}
