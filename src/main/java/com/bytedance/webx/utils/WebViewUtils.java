/*
 * Static helpers that tear down a WebView, point its MutableContextWrapper at another context, and
 * tag it with a boolean flag. Each helper does nothing for a null WebView.
 */
package com.bytedance.webx.utils;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import com.dallaren.android.eb.R;

public final class WebViewUtils {
    public static void destroy(WebView webView, Context baseCtx) {
        if(webView != null) {
            webView.stopLoading();
            // The context is swapped before the blank page loads and destroy runs, so the view's
            // wrapper no longer points at its old base context.
            resetContext(webView, baseCtx);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    public static void resetContext(WebView webView, Context baseCtx) {
        if(webView == null) {
            return;
        }
        if(baseCtx == null) {
            return;
        }
        Context ctx = webView.getContext();
        // A view created with any other kind of context is left unchanged.
        if(ctx instanceof MutableContextWrapper) {
            ((MutableContextWrapper) ctx).setBaseContext(baseCtx);
        }
    }

    public static void setTagFlag(WebView webView, boolean flag) {
        if(webView == null) {
            return;
        }
        webView.setTag(R.id.adh, flag);
    }
}
