/* Stand-in for the cloud message SDK's log pull strategy, which the app implements. */
package com.monitor.cloudmessage.a;

import com.monitor.cloudmessage.b.b;

import org.json.JSONObject;

import java.util.List;

public interface c {
    /** The result of the last pull. */
    b aoF();

    /** The log files of the span (seconds). */
    List<String> b(long startTime, long endTime, JSONObject params);
}
