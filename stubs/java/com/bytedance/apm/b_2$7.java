/*
 * Stand-in for the APM monitor SDK's facade (com.bytedance.apm), an outside monitor service no
 * registry serves. It keeps the records the app hands it (the last 500, for the app's own
 * inspection and the log) instead of sending them to a monitor server.
 */
package com.bytedance.apm;

import org.json.JSONObject;

/** An SLA record posted to the monitor thread. */
public final class b_2$7 implements Runnable {
    private final long start;
    private final long end;
    private final String url;
    private final String ip;
    private final String endpoint;
    private final int status;
    private final JSONObject extra;

    public b_2$7(long start, long end, String url, String ip, String endpoint, int status, JSONObject extra) {
        this.start = start;
        this.end = end;
        this.url = url;
        this.ip = ip;
        this.endpoint = endpoint;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public void run() {
        b_2.monitorSLA(start, end, url, ip, endpoint, status, extra);
    }
}
