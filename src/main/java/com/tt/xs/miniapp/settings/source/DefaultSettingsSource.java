/*
 * Makes one GET request for settings and wraps the body, parsed as a JSON object, in a
 * SettingsSnapshot with no other parts, marking the result successful; any other outcome returns
 * the result without that success.
 */
package com.tt.xs.miniapp.settings.source;

import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.option.net.HttpRequest;
import com.tt.xs.option.net.HttpResponse;

import org.json.JSONObject;

/**
 * Fetches the runtime's settings from the settings service (host value 1005): the app settings
 * answer, with no remote or user settings of its own.
 */
public final class DefaultSettingsSource implements SettingsSource {
    static final String DEFAULT_URL = "https://developer.miniapp-primary.example/api/apps/settings";

    @Override
    public SettingsResult fetchSettings() {
        SettingsResult result = new SettingsResult();
        // The address comes from the init params under key 1005, with DEFAULT_URL used both when
        // there are no init params and when that key is absent.
        String url = MiniAppManager.getInst().getInitParams() == null ? DEFAULT_URL
                : MiniAppManager.getInst().getInitParams().getString(1005, DEFAULT_URL);
        HttpResponse response = MiniAppDelegate.getInstance().execute3(new HttpRequest(url, "GET"));
        try {
            // A null body leaves result as constructed; a null response or a body that is not a
            // JSON object ends in the catch with success false.
            if (response.getData() != null) {
                result.settings = new SettingsSnapshot(new JSONObject(response.getData()), null, null);
                result.success = true;
            }
        } catch (Exception e) {
            result.success = false;
        }
        return result;
    }
}
