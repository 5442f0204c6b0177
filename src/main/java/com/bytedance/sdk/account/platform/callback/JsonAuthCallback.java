/*
 * Auth callback that can also hand back a JSON object when asked.
 */
package com.bytedance.sdk.account.platform.callback;

import org.json.JSONObject;

public interface JsonAuthCallback extends AuthCallback {
    JSONObject getJsonData();
}
