package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.deviceregister.core.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The header fields AppLog sends. */
final class HeaderUtil {
    static final String[] HEADER_KEYS = AppLog.sHeaderKeys;

    private HeaderUtil() {
    }

    /** A copy of the header's known fields, with the user agent. */
    static JSONObject buildHeader(Context context, JSONObject header) throws JSONException {
        JSONObject copy = new JSONObject(header, HEADER_KEYS);
        String userAgent = DeviceInfo.getUserAgent(context);
        if (userAgent != null && !userAgent.isEmpty()) {
            copy.put("user_agent", userAgent);
        }
        return copy;
    }
}
