package com.bytedance.ug.sdk.deeplink;

import org.json.JSONObject;

import java.util.List;

/** What the host app gives the deep-link SDK: its identity, logging, events, monitor URLs and clipboard handling. */
public interface IDeepLinkDepend {
    /** True when the host handled the zlink data itself. */
    boolean processCustomParameter(JSONObject zlinkData);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject categoryJson, JSONObject metricJson);

    void onEvent(String eventName, JSONObject eventData);

    String getAppId();

    void logD(String tag, String msg);

    void logE(String tag, String msg, Throwable e);

    String getAppVersion();

    String getUpdateVersionCode();

    List<String> getMonitorConfigUrl();

    String getDeviceId();

    List<String> getMonitorReportUrl();

    /** Told of a clipboard check: whether a scheme was found, and the scheme; true when the host took it. */
    boolean dealWithClipboard(boolean hasScheme, String scheme);

    /** The schemes of the app's own links, which a clipboard text may carry. */
    List<String> getSchemeList();

    /** How long after the app comes to the front the clipboard is checked. */
    long delayMillis();
}
