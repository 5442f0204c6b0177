/*
 * Stand-in for the settings SDK: per ISettings implementation (its storage key and interface name),
 * the version of the implementation that last loaded the local cache, the token of the settings it
 * last stored, and whether its move to one shared preferences file is done.
 */
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class MetaInfo {
    private static volatile MetaInfo instance;
    private final Context context;
    private final SharedPreferences preferences;

    private MetaInfo(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static MetaInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (MetaInfo.class) {
                if (instance == null) {
                    instance = new MetaInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getSettingsVersion(String key) {
        return preferences.getInt("key_settings_version_" + key, 0);
    }

    public void setSettingsVersion(String key, int version) {
        preferences.edit().putInt("key_settings_version_" + key, version).apply();
    }

    /** True when the local cache of this id holds settings newer than the ones this key stored. */
    public boolean needUpdate(String key, String id) {
        String latest = LocalCache.getInstance(context).getLatestToken(id);
        return !latest.equals(preferences.getString("key_update_token_" + key, ""));
    }

    public void setStorageKeyUpdateToken(String key, String token) {
        preferences.edit().putString("key_update_token_" + key, token).apply();
    }

    public boolean isOneSpMigrateDone(String key) {
        return preferences.getBoolean("key_one_sp_migrate_" + key, false);
    }

    public void setOneSpMigrateDone(String key) {
        preferences.edit().putBoolean("key_one_sp_migrate_" + key, true).apply();
    }

    public long getLastUpdateTime() {
        return preferences.getLong("key_last_update_time", 0);
    }

    public void setLastUpdateTime(long time) {
        preferences.edit().putLong("key_last_update_time", time).apply();
    }
}
