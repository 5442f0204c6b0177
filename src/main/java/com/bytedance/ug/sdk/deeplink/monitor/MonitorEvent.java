/*
 * Holds one monitor call (service name, status, log JSON and extra JSON) so that MonitorReporter
 * can queue it before the monitor is initialised and PendingEventFlusher can replay it later. The
 * isValid flag is the only field with a setter. Queued events start valid, and the flusher clears
 * the flag after sending, so an event still in the list is not sent a second time.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import com.bytedance.ug.sdk.deeplink.UriType;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils2;

import org.json.JSONObject;

/**
 * 待发送的监控事件
 */
public final class MonitorEvent {
    private String serviceName;
    private int status;
    private JSONObject logJson;
    private JSONObject extraJson;
    private boolean isValid;

    public MonitorEvent() {
    }

    public MonitorEvent(String serviceName, int status, JSONObject logJson, JSONObject extraJson, boolean isValid) {
        this.serviceName = serviceName;
        this.status = status;
        this.logJson = logJson;
        this.extraJson = extraJson;
        this.isValid = isValid;
    }

    /** The data of a zlink activation event: how the app was opened (the link's type) and the link. */
    public static JSONObject createEventData(UriType type, String uri) {
        JSONObject data = new JSONObject();
        // Stores the enum constant's name in lower case, so a constant named FOO becomes "foo". A
        // null type throws NullPointerException before anything is put.
        JsonUtils2.putString(data, "uri_type", type.name().toLowerCase());
        JsonUtils2.putString(data, "uri", uri);
        return data;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getStatus() {
        return status;
    }

    public JSONObject getLogJson() {
        return logJson;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
