/*
 * Routes monitor events. Before MonitorInitTask sets monitorInitialized, events are queued in
 * pendingEvents. After that they go to the SDK monitor, or to the host's dependency when the
 * enable_sdk_monitor setting is false. The report helpers time an operation from a start time the
 * caller supplies, add common params and pass through monitorStatus. The two static fields are the
 * state shared with MonitorInitTask and PendingEventFlusher.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.settings.SettingsStore;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 埋点上报辅助类
 */
public final class MonitorReporter {

    static AtomicBoolean monitorInitialized = new AtomicBoolean(false);

    static CopyOnWriteArrayList<MonitorEvent> pendingEvents = new CopyOnWriteArrayList();

    /**
     * Mutates the given object in place; app_id is added only when a dependency is set.
     */
    public static void addCommonParams(JSONObject params) {
        JsonUtils2.putString(params, "sdk_version", "0.0.0.3");
        if (DeepLinkManager2.getDeepLinkDepend() != null) {
            JsonUtils2.putString(params, "app_id", DeepLinkManager2.getDeepLinkDepend().getAppId());
        }
    }

    public static void monitorStatus(String serviceName, int status, JSONObject logJson, JSONObject extraJson) {
        if (monitorInitialized.get()) {
            // The setting defaults to true, so with no cached settings and no stored value, events
            // go to SDKMonitorUtils.
            if (SettingsStore.getBoolean(DeepLinkApi.getApplication(), "enable_sdk_monitor", true)) {
                SDKMonitorUtils.getInstance("3358").monitorStatusAndDuration(serviceName, status, logJson, extraJson);
            } else {
                IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
                if (depend != null) {
                    depend.monitorStatusAndDuration(serviceName, status, logJson, extraJson);
                }
            }
        } else {
            // Queued as valid so the flusher will send it; when replayed after initialisation it
            // takes the first branch.
            MonitorEvent monitorEvent = new MonitorEvent(serviceName, status, logJson, extraJson, true);
            pendingEvents.add(monitorEvent);
        }
    }

    /**
     * 带耗时统计
     */
    public static void monitorDuration(String serviceName, int status, JSONObject logJson, long startTime) {
        // Unlike monitorStatus, this queues nothing when no dependency is set, and the event is
        // dropped.
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        if (depend == null) {
            return;
        }
        // The elapsed milliseconds are passed as the log argument, and the caller's logJson, with
        // sdk_version and app_id added, is passed as the extra argument. For example, a start 250
        // ms ago gives total_duration 250.
        JSONObject duration = new JSONObject();
        JsonUtils2.putLong(duration, "total_duration", System.currentTimeMillis() - startTime);
        addCommonParams(logJson);
        monitorStatus(serviceName, status, duration, logJson);
    }

    public static void reportClipboard(int status, JSONObject logJson, long startTime) {
        monitorDuration("ug_deeplink_clipboard", status, logJson, startTime);
    }

    public static void reportParseZlink(int status, JSONObject logJson, long startTime) {
        monitorDuration("ug_deeplink_parse_zlink", status, logJson, startTime);
    }

    public static void reportFingerprint(int status, JSONObject logJson, long startTime) {
        monitorDuration("ug_deeplink_fingerprint", status, logJson, startTime);
    }

}
