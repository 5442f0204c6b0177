/* Stand-in for the device register SDK's v3 event listener. */
package com.ss.android.deviceregister.core;

import org.json.JSONObject;

public interface EventV3Listener {
    void onEventV3(String eventName, JSONObject params);
}
