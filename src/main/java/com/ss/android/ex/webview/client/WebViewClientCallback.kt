/*
 * Receives page events forwarded by ExWebViewClient; network, resource and HTTP errors all arrive
 * through one onReceivedError.
 */
package com.ss.android.ex.webview.client

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

interface WebViewClientCallback {

    fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
        isMainFrame: Boolean,
    )

    fun onPageStarted(view: WebView, url: String?)

    fun onPageFinished(view: WebView, url: String?)

    /**
     * The returned Boolean becomes ExWebViewClient.onRenderProcessGone's own result.
     */
    fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean
}
