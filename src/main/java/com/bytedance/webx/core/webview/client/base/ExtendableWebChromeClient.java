/*
 * Hands six chrome callbacks (progress, title, custom view show and hide, video poster, file
 * chooser) to a delegate WebChromeClient when one is set, and otherwise to WebChromeClient's own
 * implementation. init builds this client's extendable context from an environment; until then
 * getExtendableContext returns null. Callbacks this class does not override go to
 * WebChromeClient's implementation and never reach the delegate.
 */
package com.bytedance.webx.core.webview.client.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.component.ContextItem;
import com.bytedance.webx.component.ExtendableContext;
import com.bytedance.webx.component.ExtendableHost;
import com.bytedance.webx.core.ExtendableComponent;

/**
 * A WebChromeClient with its own extensions. At the end of a listener chain the event goes to the
 * client the page set on its container (setDelegate), else to WebChromeClient's own handling.
 */
public class ExtendableWebChromeClient extends WebChromeClient implements ExtendableComponent, ContextItem {

    private ExtendableContext extendableContext;
    /**
     * Holder context given through setContext; only getContext reads it here.
     */
    private ExtendableHost context;
    /**
     * Set by setDelegate. Null, including after setDelegate(null), means WebChromeClient's
     * defaults answer.
     */
    private WebChromeClient delegate;

    @Override
    public void init(ExtensionEnvironment env) {
        extendableContext = new ExtendableContext(env, this);
    }

    @Override
    public ExtendableContext getExtendableContext() {
        return extendableContext;
    }

    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    public WebChromeClient getDelegate() {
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
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) {
            delegate.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) {
            delegate.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate != null) {
            delegate.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null) {
            delegate.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A null poster from the delegate is returned as is; the default poster is used only when
        // no delegate is set.
        return delegate != null ? delegate.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // The delegate's answer is returned unchanged, so the delegate, not this class, decides
        // whether filePathCallback gets called.
        return delegate != null ? delegate.onShowFileChooser(view, filePathCallback, params)
                : super.onShowFileChooser(view, filePathCallback, params);
    }
}
