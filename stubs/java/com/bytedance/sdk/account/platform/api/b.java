/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the monitor that the account SDK reports
 * its events to. */
package com.bytedance.sdk.account.platform.api;

import org.json.JSONObject;

public interface b extends PlatformHandler {
    void onEvent(String eventName, JSONObject params);
}
