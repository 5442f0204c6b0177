/* Stand-in for the APM SDK's log event: a log type and its data. */
package com.bytedance.apm.data.event;

import org.json.JSONObject;

public class LogEvent {
    public final String logType;
    public final JSONObject data;

    public LogEvent(String logType, JSONObject data) {
        this.logType = logType;
        this.data = data;
    }
}
