/*
 * Service interface for offline web resources: setup and release, local resource lookup by URL and
 * bizType, and request interception that may return null.
 */
package com.selrirex.android.webview.api.gecko

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.news.common.service.manager.IService

interface IEyWebOffline : IService {
    fun init()

    fun initWebOffline()

    fun releaseWebOffline()

    fun tryLoadLocalResource(url: String?, bizType: String?): String?

    fun enableDebug()

    fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse?
}
