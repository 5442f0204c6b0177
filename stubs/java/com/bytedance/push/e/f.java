/* Stand-in for the push SDK: the app's sender of the SDK's analytics events. */
package com.bytedance.push.e;

import android.content.Context;

import org.json.JSONObject;

public interface f {
    void onEvent(Context context, String label, String tag, String refer, long actId, long mobId, JSONObject additionalParams);

    void onEventV3(String event, JSONObject params);
}
