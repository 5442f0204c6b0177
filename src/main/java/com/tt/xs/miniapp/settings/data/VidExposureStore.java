/*
 * Keeps the cached vid info and a preferences file of exposed vids in step, through one shared
 * instance.
 */
package com.tt.xs.miniapp.settings.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tt.xs.miniapphost.MiniAppManager;

import org.json.JSONObject;

public final class VidExposureStore {

    private VidExposureStore() {
    }

    public interface VidListener {
    }

    /**
     * Records the key and its vid in the exposed list only when the cached vid info has a
     * non-empty value for that key.
     */
    synchronized void markExposed(final String key) {
        Context context = MiniAppManager.getInst().getApplicationContext();
        final JSONObject vidInfo = SettingsDAO.getVidInfo(context);
        if (vidInfo == null) {
            return;
        }
        String vid = vidInfo.optString(key);
        if (!TextUtils.isEmpty(vid)) {
            context.getSharedPreferences("appbrand_exposed_vid_list", Context.MODE_PRIVATE).edit().putString(key, vid).apply();
        }
    }

    void updateVidInfo(Context context, JSONObject toCache) {
        SettingsDAO.setVidInfo(context, toCache);
        SharedPreferences sp = context.getSharedPreferences("appbrand_exposed_vid_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes exposed entries whose keys are missing from the new info, so exposed {a,b} with
        // new info {a,c} keeps only a.
        for (String key : sp.getAll().keySet()) {
            if (!toCache.has(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    static final class InstanceHolder {
        static VidExposureStore instance = new VidExposureStore();
    }
}
