/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the monitor used when the app names none:
 * it logs the SDK's events. */
package com.ss.android.account;

import android.util.Log;

import org.json.JSONObject;

public class f$1 implements com.bytedance.sdk.account.platform.api.b {
    @Override
    public void onEvent(String eventName, JSONObject params) {
        Log.d("AccountSdk", eventName + " " + params);
    }
}
