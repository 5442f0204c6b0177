/*
 * Stand-in for the Falcon X web-offline SDK (com.bytedance.falconx): the listener of its
 * statistics events (name and payload).
 */
package com.bytedance.falconx.statistic;

import org.json.JSONObject;

public interface a_2 {
    void i(String eventName, JSONObject json);
}
