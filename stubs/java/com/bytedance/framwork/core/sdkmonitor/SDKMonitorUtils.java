/*
 * Stand-in for the SDK monitor (com.bytedance.framwork.core.sdkmonitor), an outside monitor service
 * no registry serves: one monitor per SDK app id, which hands its events on to the APM stand-in.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();

    private SDKMonitorUtils() {
    }

    public static SDKMonitor getInstance(String aid) {
        return aid == null ? null : MONITORS.computeIfAbsent(aid, SDKMonitor::new);
    }

    /*
     * An SDK's monitor set-up: its config and report URLs and its header. The events go to the APM
     * stand-in, which sends nothing, so the monitor has no upload of its own to point at them.
     */
    public static void setConfigUrl(String aid, List<String> urls) {
    }

    public static void setDefaultReportUrl(String aid, List<String> urls) {
    }

    public static void initMonitor(Context context, String aid, JSONObject header, SDKMonitor.IGetExtendParams params) {
        getInstance(aid);
    }
}
