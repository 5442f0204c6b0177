/*
 * Host request layer: extra request fields, JSON-bodied and plain requests by type and URL, and a
 * per-URL allow check.
 */
package com.bytedance.ug.sdk.share.api.host;

import org.json.JSONObject;

/**
 * 接口描述: 请求接口
 */
public interface HostRequester {

    /**
     * 获取主信息
     */
    public JSONObject getRequestExtras();

    public String request(int requestType, String urlStr, JSONObject jsonObject) throws Exception;

    /**
     * 对URL进行verify检查
     */
    boolean isUrlAllowed(String urlStr);

    public String fetch(int requestType, String urlStr) throws Exception;
}
