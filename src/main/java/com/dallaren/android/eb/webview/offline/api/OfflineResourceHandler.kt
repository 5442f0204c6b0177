/*
 * Declares answering a WebView URL with a response or null, plus create and destroy hooks, each
 * taking a Parcelable config.
 */
package com.dallaren.android.eb.webview.offline.api

import android.os.Parcelable
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface OfflineResourceHandler {
    fun getWebResourceResponse(view: WebView?, url: String, config: Parcelable?): WebResourceResponse?

    fun onCreateDataSource(config: Parcelable?)

    fun onDestroyDataSource(config: Parcelable?)
}
