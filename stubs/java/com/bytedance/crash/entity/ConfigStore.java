/* Stand-in for the crash SDK's per-report params store: the app's params, device and user id, flushed into the report's header. */
package com.bytedance.crash.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ConfigStore {
    private final Map<String, Object> params = new HashMap<>();
    private final JSONObject json = new JSONObject();
    private String deviceId;
    private long userId;

    private ConfigStore() {
    }

    public static ConfigStore create(Context context) {
        return new ConfigStore();
    }

    public void setParams(Map<String, Object> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public void setDeviceId(String id) {
        deviceId = id;
    }

    public void setUserId(long id) {
        userId = id;
    }

    public JSONObject getJsonParams() {
        return json;
    }

    public static void flush(ConfigStore store) {
        if (store == null) {
            return;
        }
        try {
            for (Map.Entry<String, Object> entry : store.params.entrySet()) {
                store.json.put(entry.getKey(), entry.getValue());
            }
            store.json.put("device_id", store.deviceId == null ? "0" : store.deviceId);
            store.json.put("user_id", store.userId);
        } catch (JSONException ignored) {
        }
    }

    public static void release(ConfigStore store) {
        if (store != null) {
            store.params.clear();
        }
    }
}
