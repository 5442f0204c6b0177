/*
 * Wraps one private SharedPreferences file of the share SDK's application for reading and writing
 * int counters. Each getPrefs call looks the file up by name again.
 */
package com.bytedance.ug.sdk.share.impl.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager;

/**
 * The share SDK's counters, one preferences file a name.
 */
public final class SharePrefs {
    private final SharedPreferences prefs;

    private SharePrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharePrefs getPrefs(String name) {
        Context context = ShareSdkManager.getInstance().getApplication();
        return new SharePrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * The write uses apply, so reads see the new value at once while the disk write happens in the
     * background.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
