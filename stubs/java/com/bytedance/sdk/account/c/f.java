/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the platform API; it keeps the one-key
 * sign-in settings the app hands it. */
package com.bytedance.sdk.account.c;

import android.content.Context;

import org.json.JSONObject;

public final class f implements com.bytedance.sdk.account.platform.api.a {
    private static f instance;
    private JSONObject oneKeyLoginConfig;

    public static synchronized f cq(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    @Override
    public void ba(JSONObject config) {
        oneKeyLoginConfig = config;
    }

    @Override
    public JSONObject getConfigJson() {
        return oneKeyLoginConfig;
    }
}
