package com.tt.xs.miniapphost.process;

import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.xs.miniapphost.process.dispatch.CrossProcessDispatcher;

import org.json.JSONObject;

/**
 * Calls into the host process: event logs go to the host's "actionLog" handler; the device info
 * comes from its "getDeviceInfo" handler (null when the host has none).
 */
public final class HostProcessBridge {
    private HostProcessBridge() {
    }

    public static void logEvent(String eventName, JSONObject params) {
        CrossProcessDispatcher.sendAsync("actionLog", new CrossProcessDataEntity.Builder()
                .put("logEventName", eventName).put("logEventData", params).build(), null);
    }

    public static JSONObject getDeviceInfo() {
        CrossProcessDataEntity result = CrossProcessDispatcher.sendSync("getDeviceInfo", null);
        return result == null ? null : result.getJSONObject("device_info");
    }
}
