/*
 * Stand-in for the SDK monitor (com.bytedance.framwork.core.sdkmonitor), an outside monitor service
 * no registry serves: one monitor per SDK app id, which hands its events on to the APM stand-in.
 */
package com.bytedance.framwork.core.sdkmonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();

    private SDKMonitorUtils() {
    }

    public static SDKMonitor getInstance(String aid) {
        return aid == null ? null : MONITORS.computeIfAbsent(aid, SDKMonitor::new);
    }
}
