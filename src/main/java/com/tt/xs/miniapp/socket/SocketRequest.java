/*
 * Parses the JSON argument of a socket connect call into public fields. A missing "url" becomes
 * "", and a missing or empty "method" becomes "GET". data, header and protocols stay null when
 * absent or of another type. skipDomainCheck reads "__skipDomainCheck__" and defaults to false.
 * Invalid or null input is logged and parse returns null, so callers must check the result.
 */
package com.tt.xs.miniapp.socket;

import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.miniapphost.AppBrandLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SocketRequest {
    public String url;
    public JSONObject data;
    public JSONObject header;
    public String method;
    public JSONArray protocols;
    public boolean skipDomainCheck;

    public static SocketRequest parse(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            SocketRequest request = new SocketRequest();
            request.url = jsonObject.optString("url");
            request.data = jsonObject.optJSONObject("data");
            request.method = jsonObject.optString("method");
            if (TextUtils.isEmpty(request.method)) {
                request.method = "GET";
            }
            request.header = jsonObject.optJSONObject("header");
            request.protocols = jsonObject.optJSONArray("protocols");
            request.skipDomainCheck = jsonObject.optBoolean("__skipDomainCheck__");
            return request;
        } catch (Exception e) {
            AppBrandLogger.stacktrace(Log.ERROR, "tma_WSRequest", e.getStackTrace());
        }
        return null;
    }
}
