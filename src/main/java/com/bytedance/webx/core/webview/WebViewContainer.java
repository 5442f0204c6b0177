/*
 * Keeps the two bridge clients installed on the WebView for its whole life. Any other client
 * passed to setWebViewClient or setWebChromeClient becomes the bridge's delegate, so extension
 * listeners get each callback before the page's client does. Until init runs, getExtendableContext
 * returns null.
 */
package com.bytedance.webx.core.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.webx.ContainerComponent;
import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.component.ExtendableContext;
import com.bytedance.webx.core.webview.client.WebChromeClientBridge;
import com.bytedance.webx.core.webview.client.WebViewClientBridge;

/**
 * A WebView whose clients are extendable: extensions listen to the client events through
 * getExtendableWebViewClient / getExtendableWebChromeClient, and the clients the page sets with
 * setWebViewClient / setWebChromeClient answer at the end of each chain.
 */
public class WebViewContainer extends WebView implements ContainerComponent {

    private final WebViewClientBridge extendableWebViewClient = new WebViewClientBridge();
    private final WebChromeClientBridge extendableWebChromeClient = new WebChromeClientBridge();
    private ExtendableContext extendableContext;

    public WebViewContainer(Context context) {
        // The bridge fields are assigned only after super(context) returns, so they are ready here
        // but not while WebView's own constructor is running.
        super(context);
        super.setWebViewClient(extendableWebViewClient);
        super.setWebChromeClient(extendableWebChromeClient);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(extendableWebViewClient);
        super.setWebChromeClient(extendableWebChromeClient);
    }

    /**
     * Gives the container and its two clients their extension contexts; the factory calls it once.
     */
    @Override
    public void init(ExtensionEnvironment env) {
        // Each of the three gets its own context built from the same environment. The view client
        // bridge dispatches from its own context, not from the container's.
        extendableContext = new ExtendableContext(env, this);
        extendableWebViewClient.init(env);
        extendableWebChromeClient.init(env);
    }

    @Override
    public ExtendableContext getExtendableContext() {
        return extendableContext;
    }

    public WebViewClientBridge getExtendableWebViewClient() {
        return extendableWebViewClient;
    }

    public WebChromeClientBridge getExtendableWebChromeClient() {
        return extendableWebChromeClient;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // A null field means this runs during WebView's constructor, before the fields are set, so
        // the client goes straight to WebView. Passing the bridge itself reinstalls it. Any other
        // client, null included, becomes the delegate, so setWebViewClient(null) brings back
        // WebViewClient's defaults while the bridge stays installed.
        if (extendableWebViewClient == null || client == extendableWebViewClient) {
            super.setWebViewClient(client);
        } else {
            extendableWebViewClient.setDelegate(client);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Same routing as setWebViewClient, for the chrome bridge.
        if (extendableWebChromeClient == null || client == extendableWebChromeClient) {
            super.setWebChromeClient(client);
        } else {
            extendableWebChromeClient.setDelegate(client);
        }
    }
}
