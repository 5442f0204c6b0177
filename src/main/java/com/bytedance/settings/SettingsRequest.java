/*
 * Keeps a context, callback listener and enabled flag, plus retry and cache limits; setEnabled
 * returns this so calls can be chained.
 */
package com.bytedance.settings;

import android.content.Context;

final class SettingsRequest {
    private Context mContext = null;
    private int retryCount = 10;
    private boolean enabled = false;
    private SettingsCallback listener = null;
    private int cacheTtl = 86400;
    private final int maxAttempts = 5;

    SettingsRequest(Context ctx, SettingsCallback callback){
        this.mContext = ctx;
        this.listener = callback;

    }

    public SettingsRequest setEnabled(boolean enabled){
        this.enabled = enabled;
        return this;
    }
}
