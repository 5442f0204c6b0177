/*
 * Holds the app, remote and user settings JSON from one fetch. Each instance gets a new random
 * UUID token, and fromServer is true.
 */
package com.tt.xs.miniapp.settings.source;

import java.util.UUID;

import org.json.JSONObject;

public final class SettingsSnapshot {
    private String token;
    private boolean fromServer = true;
    private JSONObject appSettings;
    private JSONObject remoteSettings;
    private JSONObject userSettings;

    public SettingsSnapshot(JSONObject appSettings,
                            JSONObject remoteSettings,
                            JSONObject userSettings) {
        this.appSettings = appSettings;
        this.remoteSettings = remoteSettings;
        this.userSettings = userSettings;
        this.token = UUID.randomUUID().toString();
        this.fromServer = true;
    }

    /**
     * Returns the held object, not a copy, so the writes extractSettings makes into it show up
     * here.
     */
    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getRemoteSettings() {
        return remoteSettings;
    }
}
