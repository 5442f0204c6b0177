/*
 * Stand-in for the settings SDK: one fetched set of settings, the app settings JSON and the token
 * that tells this set apart from the ones fetched before it.
 */
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

import java.util.UUID;

public class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject userSettings;
    private final String token;

    public SettingsData(JSONObject appSettings, JSONObject userSettings) {
        this(appSettings, userSettings, UUID.randomUUID().toString());
    }

    public SettingsData(JSONObject appSettings, JSONObject userSettings, String token) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
        this.token = token;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getUserSettings() {
        return userSettings;
    }

    public String getToken() {
        return token;
    }
}
