package com.bytedance.sdk.bridge.js.spec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.BridgeCallback;
import com.bytedance.sdk.bridge.model.BridgeResult;

/**
 * One call from a page: the WebView it came from, the page's url and the id its answer goes back
 * under.
 */
public class JsCallContext implements BridgeCallback {
    private final WebView webView;
    private final String callbackId;
    private final String uri;

    public JsCallContext(WebView webView, String callbackId, String uri) {
        this.webView = webView;
        this.callbackId = callbackId;
        this.uri = uri;
    }

    public WebView getWebView() {
        return webView;
    }

    /** The object the page's own modules are registered on: its WebView. */
    public Object getHost() {
        return webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public Activity getActivity() {
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Answers the page's call. */
    public void callback(BridgeResult result) {
        JsbridgeEventHelper.INSTANCE.sendCallback(callbackId, result, webView);
    }

    @Override
    public void onResult(BridgeResult result) {
        callback(result);
    }
}
