/* Stand-in for the share SDK's share timing: the panel start and click times, and the duration events. */
package com.bytedance.ug.sdk.share.impl.report;

import com.bytedance.ug.sdk.share.impl.util.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareTimer {
    public static long startTime;
    public static long clickTime;

    public static void reportDuration(int stage, long durationMs) {
        JSONObject params = new JSONObject();
        try {
            params.put("stage", stage);
            params.put("duration", durationMs);
        } catch (JSONException ignored) {
        }
        EventReporter.onEventV3("ug_sdk_share_duration", params);
    }
}
