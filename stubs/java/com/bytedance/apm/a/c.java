/*
 * Stand-in for the APM monitor SDK's facade (com.bytedance.apm), an outside monitor service no
 * registry serves. It keeps the records the app hands it (the last 500, for the app's own
 * inspection and the log) instead of sending them to a monitor server.
 */
package com.bytedance.apm.a;

import org.json.JSONObject;

/** Hears how a log upload went. */
public interface c {
    void a(boolean success, JSONObject result);
}
