package com.tt.xs.miniapp.webbridge;

import android.webkit.JavascriptInterface;

import com.tt.xs.frontendapiinterface.JsBridge;
import com.tt.xs.miniapp.JsRuntime;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.WebViewManager;

/**
 * The bridge a web render's page calls as ttJSCore: API calls go to the app's JS runtime, events
 * to its JS core. A subclass may keep some calls for itself.
 */
public class WebBridge {
    protected final MiniAppContext mMiniAppContext;
    private WebViewManager.IRender render;

    public WebBridge(MiniAppContext miniAppContext) {
        this.mMiniAppContext = miniAppContext;
    }

    public void setRender(WebViewManager.IRender render) {
        this.render = render;
    }

    /** Whether this bridge answers the call itself. */
    public boolean interceptInvoke(String methodName) {
        return false;
    }

    public String handleInterceptedInvoke(String methodName, String args, int requestId) {
        return "";
    }

    @JavascriptInterface
    public String invoke(String methodName, String args, int callbackId) {
        if (interceptInvoke(methodName)) {
            return handleInterceptedInvoke(methodName, args, callbackId);
        }
        JsBridge bridge = mMiniAppContext.getJsBridge();
        return bridge instanceof JsRuntime ? ((JsRuntime) bridge).invoke(methodName, args, callbackId) : null;
    }

    @JavascriptInterface
    public void publish(String event, String data) {
        JsBridge bridge = mMiniAppContext.getJsBridge();
        if (bridge != null) {
            bridge.sendMsgToJsCore(event, data, render == null ? 0 : render.getRenderId());
        }
    }
}
