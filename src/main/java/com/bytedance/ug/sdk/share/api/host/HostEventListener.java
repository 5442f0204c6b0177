/*
 * Host callbacks for a result with error code, token type and channel, and for named JSON events.
 */
package com.bytedance.ug.sdk.share.api.host;

import org.json.JSONObject;

/**
 * 接口描述: 客户端日志回调
 */
public interface HostEventListener {
    public void onResult(int errorCode, String tokenType, String shareChannel);

    public void onEvent(String eventName, JSONObject jsonObject);

}
