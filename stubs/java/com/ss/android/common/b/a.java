/* Stand-in for the AppLog SDK's v3 event entry: the event goes to AppLog as an event_v3 with its params. */
package com.ss.android.common.b;

import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class a {
    private a() {
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject ext;
        try {
            ext = params == null ? new JSONObject() : new JSONObject(params.toString());
            ext.put("_event_v3", 1);
        } catch (JSONException e) {
            ext = new JSONObject();
        }
        AppLog.onEvent(null, "event_v3", event, null, 0L, 0L, ext);
    }
}
