/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet.d;

import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;

import org.json.JSONObject;

/** A request's metrics, filled by the network as the request runs (times in milliseconds). */
public class b extends BaseHttpRequestInfo {
    public e reqContext;
    public String requestLog;
    public long appLevelRequestStart;
    public long beforeAllInterceptors;
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public int httpClientType;
    public long dnsTime;
    public long connectTime;
    public long sslTime;
    public long sendTime;
    public long ttfbMs;
    public long receiveTime;
    public long totalTime;
    public boolean isSocketReused;
    public long sentByteCount;
    public long receivedByteCount;
    public String remoteIp;
    public JSONObject extraInfo;
    public boolean downloadFile;
}
