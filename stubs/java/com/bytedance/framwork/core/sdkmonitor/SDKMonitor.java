/*
 * Stand-in for the SDK monitor (com.bytedance.framwork.core.sdkmonitor): the monitor of one SDK app
 * id; its events go to the APM stand-in under "<aid>:<service>".
 */
package com.bytedance.framwork.core.sdkmonitor;

import com.bytedance.apm.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class SDKMonitor {
    /** The host's extra params of an SDK's monitor. */
    public interface IGetExtendParams {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    private final String aid;

    SDKMonitor(String aid) {
        this.aid = aid;
    }

    public void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        b_2.monitorEvent(aid + ":" + service, category, metric, extra);
    }

    /** An event with its status (in the category, as "status") and its durations. */
    public void monitorStatusAndDuration(String service, int status, JSONObject category, JSONObject metric) {
        JSONObject withStatus = new JSONObject();
        try {
            if (category != null) {
                withStatus = new JSONObject(category.toString());
            }
            withStatus.put("status", status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        monitorEvent(service, withStatus, metric, null);
    }
}
