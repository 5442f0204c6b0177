/* Stand-in for the monitor collector (native system sampling, not done here): the span it covers and nothing sampled. */
package com.bytedance.monitor.collector;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorCollector {
    private static final MonitorCollector INSTANCE = new MonitorCollector();

    private MonitorCollector() {
    }

    public static MonitorCollector getInstance() {
        return INSTANCE;
    }

    public JSONObject dumpInfos(long from, long to) throws JSONException {
        return new JSONObject().put("from", from).put("to", to);
    }
}
