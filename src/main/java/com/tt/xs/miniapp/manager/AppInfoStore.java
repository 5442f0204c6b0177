/*
 * Keeps each app's cached meta answer as JSON text under its appId, in one of two preference
 * stores picked by the localTest flag, so local-test answers and normal answers sit in separate
 * files.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.xs.miniapp.mmkv.MMKVUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached meta answers per app ({encryKey, encryIV, value}), local-test apps in their own file.
 */
public final class AppInfoStore {
    private AppInfoStore() {
    }

    private static SharedPreferences prefs(Context context, boolean localTest) {
        return MMKVUtil.getPreferences(context, localTest ? "tma_meta_local_test" : "tma_meta");
    }

    public static JSONObject getCachedMeta(Context context, String appId, boolean localTest) {
        String text = prefs(context, localTest).getString(appId, null);
        if (text == null) {
            return null;
        }
        try {
            // A missing entry and text that no longer parses as JSON both come back as null, so
            // callers treat a corrupt entry the same as no cache.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void putCachedMeta(Context context, String appId, JSONObject meta, boolean localTest) {
        // Writing again for the same appId replaces the earlier text.
        prefs(context, localTest).edit().putString(appId, meta.toString()).apply();
    }

    public static void clearCachedMeta(Context context, String appId, boolean localTest) {
        prefs(context, localTest).edit().remove(appId).apply();
    }
}
