/*
 * Passes captcha events to the config's EventObserver after filling in the common params set
 * through setCommonParams.
 */
package com.bytedance.bdturing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the captcha's events to the host's EventObserver, with the common params the page set.
 */
public final class TuringEventLogger {
    private static volatile Map<String, String> commonParams = new HashMap<>();

    private TuringEventLogger() {
    }

    public static void setCommonParams(Map<String, String> params) {
        // Copies the map and swaps the volatile field, so each event sees either the whole old map
        // or the whole new one.
        commonParams = new HashMap<>(params);
    }

    public static void onEvent(String eventName, JSONObject params) {
        BdTuringConfig config = BdTuringManager.Holder.INSTANCE.getConfig();
        // Without a config or an observer, the event is dropped.
        if (config == null || config.getEventObserver() == null) {
            return;
        }
        JSONObject event = params == null ? new JSONObject() : params;
        try {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // The event's own values win. Example: common {"a":"1","b":"2"} with params
                // {"a":"x"} sends {"a":"x","b":"2"}. The caller's params object is filled in
                // place.
                if (!event.has(entry.getKey())) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
        config.getEventObserver().onEvent(eventName, event);
    }
}
