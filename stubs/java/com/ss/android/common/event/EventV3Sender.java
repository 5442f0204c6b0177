/* Stand-in for the AppLog SDK's v3 event entry used by its device register: the same as com.ss.android.common.b.a. */
package com.ss.android.common.event;

import org.json.JSONObject;

public final class EventV3Sender {
    private EventV3Sender() {
    }

    public static void onEventV3(String eventName, JSONObject params) {
        com.ss.android.common.b.a.onEventV3(eventName, params);
    }
}
