/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves.
 */
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

/**
 * Where the app hooks into the network: the API process hook adds the common params, the monitor
 * hook hears of each request's outcome. Both are set when TTNet is initialised.
 */
public final class NetworkParams {
    private static volatile ApiProcessHook apiProcessHook;
    private static volatile MonitorProcessHook monitorProcessHook;
    private static volatile boolean dynamicTimeOutEnabled;

    private NetworkParams() {
    }

    public static void setApiProcessHook(ApiProcessHook hook) {
        apiProcessHook = hook;
    }

    public static void setMonitorProcessHook(MonitorProcessHook hook) {
        monitorProcessHook = hook;
    }

    public static ApiProcessHook getApiProcessHook() {
        return apiProcessHook;
    }

    public static void setDynamicTimeOutEnable(boolean enabled) {
        dynamicTimeOutEnabled = enabled;
    }

    /** The URL with the app's common params, or as it is while no hook is set. */
    public static String addCommonParams(String url, boolean addTTNetHeader) {
        ApiProcessHook hook = apiProcessHook;
        return hook == null ? url : hook.addCommonParams(url, addTTNetHeader);
    }

    /** Puts the app's common params into the map, when a hook is set. */
    public static void putCommonParams(Map params, boolean addTTNetHeader) {
        ApiProcessHook hook = apiProcessHook;
        if (hook != null) {
            hook.putCommonParams(params, addTTNetHeader);
        }
    }

    /** The URL with the hook's verification params, or as it is while no hook is set. */
    public static String tryAddRequestVertifyParams(String url, boolean addCommonParams, Object... extra) {
        ApiProcessHook hook = apiProcessHook;
        return hook == null ? url : hook.addRequestVertifyParams(url, addCommonParams, extra);
    }

    /** Tells the monitor hook of a request that succeeded. */
    public static void monitorApiSample(long duration, long start, String url, String logId, BaseHttpRequestInfo info) {
        MonitorProcessHook hook = monitorProcessHook;
        if (hook != null) {
            hook.monitorApiOk(duration, start, url, logId, info);
        }
    }

    /** Tells the monitor hook of a request that failed. */
    public static void monitorApiError(long duration, long start, String url, String logId, BaseHttpRequestInfo info, Throwable error) {
        MonitorProcessHook hook = monitorProcessHook;
        if (hook != null) {
            hook.monitorApiError(duration, start, url, logId, info, error);
        }
    }

    public interface ApiProcessHook {
        void onTryInit();

        String addCommonParams(String url, boolean addTTNetHeader);

        String addRequestVertifyParams(String url, boolean addCommonParams, Object... extra);

        Map<String, String> getCommonParamsByLevel(int level);

        void handleApiError(String url, Throwable error, long time, BaseHttpRequestInfo info);

        void handleApiOk(String url, long time, BaseHttpRequestInfo info);

        void putCommonParams(Map params, boolean addTTNetHeader);
    }

    public interface MonitorProcessHook {
        void monitorApiError(long duration, long start, String url, String logId, BaseHttpRequestInfo info, Throwable error);

        void monitorApiOk(long duration, long start, String url, String logId, BaseHttpRequestInfo info);
    }
}
