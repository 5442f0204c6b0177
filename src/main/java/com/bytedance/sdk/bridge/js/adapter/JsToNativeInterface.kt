package com.bytedance.sdk.bridge.js.adapter

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.Lifecycle

/**
 * The object a page reaches as window.JS2NativeBridge: JS2NativeBridge.call(message) sends a call
 * (see JsAdapterRegistry).
 */
class JsToNativeInterface(private val webView: WebView, private val lifecycle: Lifecycle?) {

    @JavascriptInterface
    fun call(message: String) {
        JsAdapterRegistry.handleMessage(webView, message, lifecycle)
    }
}
