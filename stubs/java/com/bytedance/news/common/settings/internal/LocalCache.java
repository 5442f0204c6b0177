/*
 * Stand-in for the settings SDK: the last fetched SettingsData of each id, kept in shared
 * preferences so that it is there again after a restart.
 */
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalCache {
    private static volatile LocalCache instance;
    private final SharedPreferences preferences;

    private LocalCache(Context context) {
        preferences = context.getSharedPreferences("__local_settings_data.sp", Context.MODE_PRIVATE);
    }

    public static LocalCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    instance = new LocalCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The data last saved under this id, or null when none was. */
    public SettingsData getLocalSettingsData(String id) {
        String app = preferences.getString("app_settings" + id, null);
        String token = preferences.getString("token" + id, null);
        if (app == null || token == null) {
            return null;
        }
        try {
            String user = preferences.getString("user_settings" + id, null);
            return new SettingsData(new JSONObject(app), user == null ? null : new JSONObject(user), token);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getLatestToken(String id) {
        return preferences.getString("token" + id, "");
    }

    /** Saves the data under this id; the app settings a fetch leaves out keep their last values. */
    public SettingsData saveLocalSettingsData(SettingsData data, String id) {
        JSONObject merged = new JSONObject();
        SettingsData old = getLocalSettingsData(id);
        try {
            for (JSONObject part : new JSONObject[]{old == null ? null : old.getAppSettings(), data.getAppSettings()}) {
                if (part != null) {
                    for (java.util.Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        merged.put(key, part.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SettingsData saved = new SettingsData(merged, data.getUserSettings(), data.getToken());
        preferences.edit()
                .putString("app_settings" + id, merged.toString())
                .putString("user_settings" + id, data.getUserSettings() == null ? null : data.getUserSettings().toString())
                .putString("token" + id, data.getToken())
                .apply();
        return saved;
    }
}
