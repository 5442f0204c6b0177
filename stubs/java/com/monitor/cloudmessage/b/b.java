/* Stand-in for the cloud message SDK's pull result: whether it found what was asked, and why not. */
package com.monitor.cloudmessage.b;

import org.json.JSONObject;

public final class b {
    public final boolean success;
    public final String message;
    public final JSONObject extra;

    private b(boolean success, String message, JSONObject extra) {
        this.success = success;
        this.message = message;
        this.extra = extra;
    }

    public static b a(boolean success, String message, JSONObject extra) {
        return new b(success, message, extra);
    }
}
