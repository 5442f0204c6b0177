/*
 * Reads and writes settings data as JSON text in one preferences file obtained through MMKVUtil.
 * The JSON getters parse the stored string on every call. getInt and getListString go through
 * group, which reparses the whole settings object, picks the sub-object keyed by the group's
 * toString, then reads the value under the key's toString. Writes use apply, so they are queued
 * rather than awaited.
 */
package com.tt.xs.miniapp.settings.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.xs.miniapp.mmkv.MMKVUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored settings: the merged settings JSON (a group per Settings name), the settings vids and
 * the context info, in the runtime's settings file.
 */
public final class SettingsDAO {
    private static final String FILE = "tma_settings";

    private SettingsDAO() {
    }

    private static SharedPreferences prefs(Context context) {
        return MMKVUtil.getPreferences(context, FILE);
    }

    /**
     * Returns null both when the key is absent and when its text is not valid JSON, so callers
     * cannot tell the two apart.
     */
    private static JSONObject read(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static void write(Context context, String key, JSONObject value) {
        // A null value stores null, which SharedPreferences treats as removing the key.
        prefs(context).edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static JSONObject getSettingsJSONObject(Context context) {
        return read(context, "settings");
    }

    public static void setSettingsJSONObject(Context context, JSONObject settings) {
        write(context, "settings", settings);
    }

    public static JSONObject getVidInfo(Context context) {
        return read(context, "vid_info");
    }

    public static void setVidInfo(Context context, JSONObject vidInfo) {
        write(context, "vid_info", vidInfo);
    }

    public static void setCtxInfo(Context context, String ctxInfo) {
        prefs(context).edit().putString("ctx_info", ctxInfo).apply();
    }

    private static JSONObject group(Context context, Object group) {
        JSONObject settings = getSettingsJSONObject(context);
        return settings == null ? null : settings.optJSONObject(group.toString());
    }

    /** A setting's int, or the default when it is not set. */
    public static int getInt(Context context, int defaultValue, Object group, Object key) {
        JSONObject values = group(context, group);
        // optInt also accepts numbers stored as strings:
        // {"mgl_file_system_config":{"max_transfer_retry_times":"3"}} gives 3, while a missing
        // group, a missing key or a non-numeric value gives defaultValue.
        return values == null ? defaultValue : values.optInt(key.toString(), defaultValue);
    }

    /** A setting's list of strings, or null when it is not set. */
    public static List<String> getListString(Context context, Object group, Object key) {
        JSONObject values = group(context, group);
        // A key holding anything other than an array counts as not set.
        JSONArray array = values == null ? null : values.optJSONArray(key.toString());
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not strings are turned into text rather than skipped.
            list.add(array.optString(i));
        }
        return list;
    }
}
