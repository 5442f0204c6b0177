package com.bytedance.applog.monitor;

import org.json.JSONObject;

/** One count of the monitor's report: the event it is sent as, and its fields. */
public final class b {
    public final String event;
    public final JSONObject LL;

    public b(String event, JSONObject fields) {
        this.event = event;
        this.LL = fields;
    }
}
