/* Stand-in for the crash SDK's header builder: the device and the app that a report comes from. */
package com.bytedance.crash.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class w {
    private w() {
    }

    public static JSONObject aK(Context context) {
        JSONObject header = new JSONObject();
        try {
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_model", Build.MODEL);
            header.put("device_brand", Build.BRAND);
            header.put("package", context == null ? "" : context.getPackageName());
        } catch (JSONException ignored) {
        }
        return header;
    }
}
