package com.tt.xs.miniapp.manager.bundle.version;

import android.content.Context;

import com.tt.xs.miniapp.mmkv.MMKVUtil;

/**
 * The installed JS SDK bundle's version, as the bundle install recorded it.
 */
public enum BundleRegistry {
    INSTANCE;

    public String getVersionName(Context context) {
        return MMKVUtil.getPreferences(context, "appbrand_file").getString("latest_version_name", "");
    }
}
