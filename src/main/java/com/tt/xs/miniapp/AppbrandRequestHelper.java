package com.tt.xs.miniapp;

import android.text.TextUtils;

import com.tt.xs.miniapp.util.UserAgentProvider;

import okhttp3.Request;

/**
 * Headers every request of an app carries: the runtime's user agent and the app's id.
 */
public final class AppbrandRequestHelper {
    private AppbrandRequestHelper() {
    }

    public static void prepareRequest(MiniAppContext miniAppContext, Request.Builder builder) {
        builder.header("User-Agent", UserAgentProvider.getUserAgent());
        String appId = miniAppContext == null ? null : miniAppContext.getAppInfo().appId;
        if (!TextUtils.isEmpty(appId)) {
            builder.header("Referer", "https://tmaservice.developer.example/" + appId + "/page-frame.html");
        }
    }
}
