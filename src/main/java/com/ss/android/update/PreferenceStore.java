/*
 * Caches one SharedPreferences wrapper per file name in a static map and offers typed reads and
 * writes on it. getPreferences uses a double-checked lookup so each name gets one instance even
 * under concurrent calls; the context from the first call for a name is the one kept.
 */
package com.ss.android.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class PreferenceStore {

    private static Map<String, PreferenceStore> sCache = new ConcurrentHashMap<>();
    private SharedPreferences preferences;

    /**
     * MODE_PRIVATE keeps the file private to this app.
     */
    private PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getPreferences(Context context, String name) {
        PreferenceStore store = sCache.get(name);
        if (store != null) {
            return store;
        }

        synchronized (PreferenceStore.class) {
            store = sCache.get(name);
            if (store != null) {
                return store;
            }
            store = new PreferenceStore(context, name);
            sCache.put(name, store);
            return store;
        }
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the value.
     */
    public void putBoolean(String key, boolean isValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, isValue);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }


    /**
     * defaultValue is unboxed, so it must not be null.
     */
    public boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);

    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
