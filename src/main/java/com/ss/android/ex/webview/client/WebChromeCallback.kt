/*
 * Receives page load progress and title changes forwarded by ExWebChromeClient.
 */
package com.ss.android.ex.webview.client

import android.webkit.WebView

interface WebChromeCallback {
    fun onProgressChanged(view: WebView, newProgress: Int)
    fun onReceivedTitle(view: WebView, title: String?)
}
