/*
 * Stand-in for the SDK monitor (com.bytedance.framwork.core.sdkmonitor): the monitor of one SDK app
 * id; its events go to the APM stand-in under "<aid>:<service>".
 */
package com.bytedance.framwork.core.sdkmonitor;

import com.bytedance.apm.b_2;

import org.json.JSONObject;

public final class SDKMonitor {
    private final String aid;

    SDKMonitor(String aid) {
        this.aid = aid;
    }

    public void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        b_2.monitorEvent(aid + ":" + service, category, metric, extra);
    }
}
