package com.bytedance.ug.sdk.deeplink.monitor;

import org.json.JSONObject;

/**
 * 待发送的监控事件
 */
public final class MonitorEvent {
    private String serviceName;
    private int status;
    private JSONObject logJson;
    private JSONObject extraJson;
    /**
     * Marks an event not yet sent. PendingEventFlusher clears it after sending, so a later pass
     * skips the event.
     */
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

    /**
     * This is the only field that changes after construction.
     */
    public void setValid(boolean valid) {
        isValid = valid;
    }
}
