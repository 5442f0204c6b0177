package com.bytedance.bdturing.jsb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.bytedance.bdturing.VerifyWebView;

/**
 * The captcha page's bridge, window.VerifyBridge: VerifyBridge.call(message) calls a handler, with
 * message {"func": name, "params": {…}, "__callback_id": id}; answers and calls from the SDK go to
 * the page's VerifyBridge._handleMessageFromNative(message).
 */
public final class JsBridge {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VerifyWebView webView;
    private final BridgeHandlerRegistry registry;

    public JsBridge(VerifyWebView webView) {
        this.webView = webView;
        registry = new BridgeHandlerRegistry(this);
        webView.addJavascriptInterface(this, "VerifyBridge");
    }

    @JavascriptInterface
    public void call(final String message) {
        mainHandler.post(() -> {
            if (webView != null) {
                registry.dispatch(webView, message);
            }
        });
    }

    public void send(final BridgeMessage message) {
        mainHandler.post(() -> {
            if (webView != null) {
                webView.evaluateJavascript("javascript:window.VerifyBridge&&VerifyBridge._handleMessageFromNative("
                        + message.toJson() + ")", null);
            }
        });
    }

    public void release() {
        registry.release();
        webView = null;
    }
}
