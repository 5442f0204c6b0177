/*
 * Supplies the monitor library's extend-params callback with no common params and a null session
 * id, for MonitorInitTask to pass into initialisation.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;

import java.util.HashMap;
import java.util.Map;

final class MonitorExtendParams implements SDKMonitor.IGetExtendParams {

    @Override
    public Map<String, String> getCommonParams() {
        // 真正的 header 参数在 SDKMonitorUtils 中设置
        return new HashMap<>();
    }

    @Override
    public String getSessionId() {
        return null;
    }
}
