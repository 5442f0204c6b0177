/* Stand-in for the crash SDK's settings store: the settings last fetched from the server, kept for the next launch. */
package com.bytedance.crash.store;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigStore {
    private static volatile ConfigStore instance;
    private final Context context;
    private volatile JSONObject config;

    private ConfigStore(Context context) {
        this.context = context;
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    public JSONObject getConfig() {
        if (config == null) {
            String saved = context == null ? null
                    : context.getSharedPreferences("npth_config", Context.MODE_PRIVATE).getString("config", null);
            try {
                config = saved == null ? new JSONObject() : new JSONObject(saved);
            } catch (JSONException e) {
                config = new JSONObject();
            }
        }
        return config;
    }

    public void setConfig(JSONObject value) {
        config = value;
        if (context != null) {
            context.getSharedPreferences("npth_config", Context.MODE_PRIVATE).edit().putString("config", value.toString()).apply();
        }
    }
}
