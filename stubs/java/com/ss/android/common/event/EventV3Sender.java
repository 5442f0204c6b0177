/* Stand-in for the AppLog SDK's v3 event entry used by its device register: the event goes to AppLog. */
package com.ss.android.common.event;

import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventV3Sender {
    private EventV3Sender() {
    }

    public static void onEventV3(String eventName, JSONObject params) {
        JSONObject ext = params == null ? new JSONObject() : params;
        try {
            ext.put("_event_v3", 1);
        } catch (JSONException ignored) {
        }
        AppLog.onEvent(null, "event_v3", eventName, null, 0L, 0L, ext);
    }
}
