package com.bytedance.ug.sdk.share.api.host;

import org.json.JSONObject;

/**
 * The host's keys for the share platforms, one entry a platform (e.g. "wechat" to the WeChat app id).
 */
public interface PlatformConfig {
    JSONObject getPlatformConfig();
}
