/*
 * Receives WebViewClient callbacks and hands each one to the delegate WebViewClient when one is
 * set, and otherwise to WebViewClient's own implementation. onRenderProcessGone first looks on the
 * container for a RenderGoneContextItem and runs its callback, then answers the same way. init
 * must be called before getExtendableContext returns a context.
 */
package com.bytedance.webx.core.webview.client.base;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.component.ContextItem;
import com.bytedance.webx.component.ExtendableContext;
import com.bytedance.webx.component.ExtendableHost;
import com.bytedance.webx.container.factory.RenderGoneContextItem;
import com.bytedance.webx.core.ExtendableComponent;
import com.bytedance.webx.core.webview.WebViewContainer;

/**
 * A WebViewClient with its own extensions. At the end of a listener chain the event goes to the
 * client the page set on its container (setDelegate), else to WebViewClient's own handling.
 */
public class ExtendableWebViewClient extends WebViewClient implements ExtendableComponent, ContextItem {

    private ExtendableContext extendableContext;
    private ExtendableHost context;
    /**
     * The page's client. Null means WebViewClient's defaults answer every callback below, so
     * setDelegate(null) undoes an earlier delegate.
     */
    private WebViewClient delegate;

    @Override
    public void init(ExtensionEnvironment env) {
        extendableContext = new ExtendableContext(env, this);
    }

    @Override
    public ExtendableContext getExtendableContext() {
        return extendableContext;
    }

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    public WebViewClient getDelegate() {
        return delegate;
    }

    @Override
    public void setContext(ExtendableHost context) {
        this.context = context;
    }

    @Override
    public ExtendableHost getContext() {
        return context;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The delegate's response, even null, is returned without falling back to the default. A
        // delegate that returns null lets WebView load the resource itself.
        return delegate != null ? delegate.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate != null ? delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the String form is overridden here; the delegate's result is returned as is.
        return delegate != null ? delegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * A pooled container's renderer is released from its pool before the page's client answers.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Only a WebViewContainer is searched for the item; any other view goes straight to the
        // delegate.
        if (view instanceof WebViewContainer) {
            // The item is looked up in the container's own context, not in this client's.
            ContextItem item = ((WebViewContainer) view).getExtendableContext().getItemByClass(RenderGoneContextItem.class);
            // The instanceof test also covers a missing item (null). With no callback set, nothing
            // runs. The callback's Boolean result is not used.
            if (item instanceof RenderGoneContextItem && ((RenderGoneContextItem) item).renderGoneCallback != null) {
                ((RenderGoneContextItem) item).renderGoneCallback.invoke(view, detail);
            }
        }
        // The pool callback has already run by the time the page's client is told. The returned
        // answer comes from the delegate or WebViewClient, never from the callback.
        return delegate != null ? delegate.onRenderProcessGone(view, detail) : super.onRenderProcessGone(view, detail);
    }
}
