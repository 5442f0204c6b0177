/*
 * A WebView whose back navigation is gated by a SecLinkStrategy. canGoBack needs both the WebView
 * history and the strategy to agree, and goBack does nothing while the strategy reports blocked.
 * Every constructor installs a WebViewClient that leaves URL loading to the WebView. The strategy
 * must be set with setSecLinkStategy before goBack is called, or before canGoBack is called while
 * history exists.
 */
package com.bytedance.webx.seclink.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.webx.seclink.strategy.SecLinkStrategy;

public class SecWebWebview extends WebView {

    private SecLinkStrategy secLinkStategy;

    public SecWebWebview(Context context) {
        super(context);
        init();
    }

    public SecWebWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecWebWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SecWebWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public SecWebWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public boolean canGoBack() {
        // Short-circuit evaluation means the strategy is asked only when there is history to go
        // back to.
        return super.canGoBack() && secLinkStategy.canGoBack();
    }

    @Override
    public void goBack() {
        // This consults isBlocked rather than the strategy's canGoBack, and it does so before the
        // WebView checks its own history.
        if(secLinkStategy.isBlocked()) return;
        super.goBack();
    }

    public void setSecLinkStategy(SecLinkStrategy secLinkStategy) {
        this.secLinkStategy = secLinkStategy;
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(secLinkStategy != null) {
                }
                // Returning false lets the WebView load every URL itself, whether or not a
                // strategy is set.
                return false;
            }
        });
    }
}
