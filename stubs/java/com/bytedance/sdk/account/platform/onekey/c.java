/* Stand-in for the account SDK (a sign-in service, not rebuilt here): where the one-key service reports its
 * events. */
package com.bytedance.sdk.account.platform.onekey;

import org.json.JSONObject;

public interface c {
    void onEvent(String eventName, JSONObject params);
}
