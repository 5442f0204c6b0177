package com.bytedance.ug.sdk.deeplink.utils;

import android.net.Uri;

import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;

import org.json.JSONObject;

/** The zlink events the SDK sends through the host, and a link's query as their params. */
public final class ZlinkEvents {
    private ZlinkEvents() {
    }

    public static void onEvent(String name, JSONObject params) {
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        if (depend != null) {
            depend.onEvent(name, params);
        }
    }

    /** The link's query parameters; null for an opaque or absent link. */
    public static JSONObject parseQuery(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        JSONObject params = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            JsonUtils2.putString(params, name, uri.getQueryParameter(name));
        }
        return params;
    }
}
