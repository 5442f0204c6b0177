package com.bytedance.bdturing;

import org.json.JSONObject;

/**
 * The host's event tracking, which the captcha SDK's events go to.
 */
public interface EventObserver {
    void onEvent(String eventName, JSONObject params);
}
