package com.bytedance.ug.sdk.share.api.host;

import org.json.JSONObject;

/**
 * 接口描述: 宿主信息获取
 */

public interface HostInfoProvider {

    /**
     * 从宿主中获取appId
     */
    public String getAppId();

    /**
     * 从宿主中获取deviceID
     */
    public String getDeviceId();

    /**
     * 添加字段
     */
    public JSONObject getHostExtras();
}
