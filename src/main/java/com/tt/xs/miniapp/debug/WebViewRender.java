/*
 * Wraps a WebView with the render id given at construction so it can be registered as a
 * WebViewManager render; its width and height are always reported as zero.
 */
package com.tt.xs.miniapp.debug;

import android.webkit.WebView;

import com.tt.xs.miniapp.WebViewManager;

public final class WebViewRender implements WebViewManager.IRender {

    private WebView webView;
    private int renderId;

    public WebViewRender(WebView webView, int renderId) {
        this.webView = webView;
        this.renderId = renderId;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public int getRenderId() {
        return this.renderId;
    }

    @Override
    public int getRenderWidth() {
        return 0;
    }

    @Override
    public int getRenderHeight() {
        return 0;
    }
}
