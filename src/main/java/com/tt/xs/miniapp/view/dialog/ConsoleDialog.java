/*
 * Shows a WebView in a full-screen translucent dialog. The WebView comes from a static weak
 * reference. It is taken out of its current parent and placed in a match-parent RelativeLayout. If
 * no reference was set, or the WebView has already been collected, the dialog shows only the empty
 * layout.
 */
package com.tt.xs.miniapp.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dallaren.android.eb.R;

import java.lang.ref.WeakReference;

/**
 * 显示调试的弹窗
 */
public class ConsoleDialog extends DialogFragment {

    public ConsoleDialog() {
        // The second call replaces this style, so the translucent theme is the one in effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fo);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    /**
     * Set from outside this class. The weak reference does not keep the WebView alive; once it is
     * cleared, onCreateView falls back to the empty layout.
     */
    public static WeakReference<WebView> cachedWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(inflater.getContext());
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        if (cachedWebView == null) {
            return relativeLayout;
        }
        WebView webView = cachedWebView.get();
        if (webView == null) {
            return relativeLayout;
        }
        ((ViewGroup) webView.getParent()).removeView(webView);
        // A view can have only one parent, so it is removed from its old container first; adding
        // it while still attached would throw.
        relativeLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setVisibility(View.VISIBLE);
        return relativeLayout;
    }
}
