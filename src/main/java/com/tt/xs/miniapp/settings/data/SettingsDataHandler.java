/*
 * Turns fetched snapshots into one flat settings object and folds it into the stored settings.
 * extractSettings reads data.settings from the app response and overlays data.settings from the
 * remote response. mergeSettings then copies chosen top-level objects from that result into the
 * stored object in place.
 */
package com.tt.xs.miniapp.settings.data;

import com.tt.xs.miniapp.settings.keys.Settings;
import com.tt.xs.miniapp.settings.source.SettingsSnapshot;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 源 Settings 的 响应数据处理者
 */
public final class SettingsDataHandler {

    /**
     * This replaces rather than deep-merges. For each Settings constant whose toString() key maps
     * to a JSON object in newSettings, that whole object overwrites the one in currentSettings,
     * and other keys and non-object values are skipped. For example, current K:{v:1} plus new
     * K:{w:2} gives K:{w:2}. currentSettings is changed and returned.
     */
    static JSONObject mergeSettings(JSONObject newSettings, JSONObject currentSettings) {
        for (Settings item : Settings.values()) {
            JSONObject settings = newSettings.optJSONObject(item.toString());
            if (settings != null) {
                try {
                    currentSettings.put(item.toString(), settings);
                } catch (JSONException e) {
                    AppBrandLogger.e("SettingsDataHandler", e);
                }
            }
        }
        return currentSettings;
    }


    static JSONObject extractSettings(SettingsSnapshot snapshot) {
        if (snapshot == null) {
            return null;
        }
        JSONObject appSettings = snapshot.getAppSettings();
        if (appSettings == null) {
            return null;
        }
        JSONObject data = appSettings.optJSONObject("data");
        if (data == null) {
            return null;
        }
        // 将 app 的 settings 和 remote 的 settings 整合在一起
        JSONObject settings = data.optJSONObject("settings");
        JSONObject remoteData = snapshot.getRemoteSettings();
        if (remoteData != null) {
            remoteData = remoteData.optJSONObject("data");
            if (remoteData != null) {
                remoteData = remoteData.optJSONObject("settings");
                if (remoteData != null) {
                    if (settings == null) {
                        settings = new JSONObject();
                    }
                    // Remote keys win, so app {a:1,b:2} with remote {b:3} gives {a:1,b:3}. This
                    // writes into the object held by the app settings, so the snapshot changes
                    // too.
                    for (Iterator<String> it = remoteData.keys(); it.hasNext(); ) {
                        String remoteKey = it.next();
                        try {
                            settings.put(remoteKey, remoteData.opt(remoteKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return settings;
    }
}
