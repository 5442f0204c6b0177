/* Stand-in for the push SDK: the app's handler of a notification click; it may answer extra data for the click report. */
package com.bytedance.push.e;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface t {
    JSONObject c(Context context, int messageId, PushBody pushBody);
}
