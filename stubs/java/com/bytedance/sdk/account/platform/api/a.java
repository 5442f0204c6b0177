/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the platform API, which takes the
 * account settings the app fetched. */
package com.bytedance.sdk.account.platform.api;

import org.json.JSONObject;

public interface a extends PlatformHandler {
    /** Takes the one-key sign-in settings. */
    void ba(JSONObject oneKeyLoginConfig);

    /** The settings taken last, or null before any. */
    JSONObject getConfigJson();
}
