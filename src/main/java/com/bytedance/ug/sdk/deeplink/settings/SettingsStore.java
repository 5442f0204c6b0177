/*
 * Serves SDK settings from one of two sources: the settingsJson object that SettingsUpdater
 * publishes after a fetch, or otherwise the private SharedPreferences file that the fetch also
 * writes. Every getter checks settingsJson first. Once it is set, stored values are no longer
 * read, even for keys the object lacks, and those keys take the caller's default. Writers go only
 * to preferences and use apply, so their writes are asynchronous. Preferences are opened lazily
 * under double-checked locking and cached in a static field.
 */
package com.bytedance.ug.sdk.deeplink.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {

    /**
     * Volatile so that the double-checked lazy initialisation in getPreferences hands other
     * threads the opened instance.
     */
    private static volatile SharedPreferences sharedPreferences;
    /**
     * Assigned whole by SettingsUpdater after a successful fetch; while it is null, the getters
     * fall back to preferences.
     */
    static volatile JSONObject settingsJson;

    private SettingsStore() {
    }

    static SharedPreferences getPreferences(Context context) {
        // A null context gives null even when preferences are already cached, so callers need a
        // non-null context every time.
        if (context == null) {
            return null;
        }
        if (sharedPreferences == null) {
            synchronized (SettingsStore.class) {
                if (sharedPreferences == null) {
                    // If opening fails, the field stays null and the next call tries again.
                    try {
                        sharedPreferences = context.getSharedPreferences("deep_link_settings_id", Context.MODE_PRIVATE);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sharedPreferences;
    }

    static void putString(Context context, String key, String value) {
        SharedPreferences sp = getPreferences(context);
        // The write is dropped without any error when preferences are unavailable or the key is
        // empty.
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (settingsJson != null) {
            return settingsJson.optInt(key, defValue);
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        // A key stored with another type makes the typed getter throw; that is caught and the
        // default is returned.
        try {
            return sp.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    static void putLong(Context context, String key, long value) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        if (settingsJson != null) {
            return settingsJson.optLong(key, defValue);
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return sp.getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (settingsJson != null) {
            return settingsJson.optBoolean(key, defValue);
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return sp.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static List<String> getStringList(Context context, String key, List<String> defValue) {
        if (settingsJson != null) {
            // A missing key yields an empty string, which parseStringList turns into the default.
            String ss = settingsJson.optString(key, "");
            return parseStringList(ss, defValue);
        }
        SharedPreferences sp = getPreferences(context);
        if (sp == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        String ss = sp.getString(key, "");
        return parseStringList(ss, defValue);
    }

    /**
     * Empty text, malformed JSON or an empty array returns defValue itself rather than a copy.
     * Elements are converted with optString, so [1,"a"] gives ["1","a"].
     */
    private static List<String> parseStringList(String ss, List<String> defValue) {
        if (TextUtils.isEmpty(ss)) {
            return defValue;
        }
        JSONArray jas = null;
        try {
            jas = new JSONArray(ss);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jas == null || jas.length() <= 0) {
            return defValue;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jas.length(); i++) {
            list.add(jas.optString(i));
        }
        return list;
    }
}
