/*
 * Turns the settings endpoint's raw response into the settings object that SettingsUpdater
 * publishes, and holds the flag SettingsUpdater sets after its first fetch.
 */
package com.bytedance.ug.sdk.deeplink.settings;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsParser {

    public static final AtomicBoolean settingsFetched = new AtomicBoolean(false);

    static JSONObject parseSettingsResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return new JSONObject();
        }
        try {
            JSONObject settings = null;
            JSONObject data = null;
            JSONObject res = new JSONObject(response);
            String message = res.optString("message");
            // Only a success message yields data; any other message, an empty response or
            // malformed JSON gives an empty object. The data-level settings_time is copied into
            // settings with a default of 0, so a success result is never empty. For example,
            // {"message":"success","data":{}} gives {"settings_time":0}.
            if ("success".equalsIgnoreCase(message)) {
                data = res.optJSONObject("data");
                if (data == null) {
                    data = new JSONObject();
                }
                settings = data.optJSONObject("settings");
                if (settings == null) {
                    settings = new JSONObject();
                }
                settings.put("settings_time", data.optLong("settings_time", 0L));
                return settings;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

}
