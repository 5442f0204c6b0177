package com.dallaren.android.eb.practice.impl.offline

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.webx.a_2
import com.bytedance.webx.core.webview.WebViewContainer
import com.bytedance.webx.e_2

/**
 * Installs InterceptorExtension on the container's web view client so that edux-data requests can
 * be served from local resources.
 */
class OfflineCacheExtension : a_2<WebViewContainer>(), e_2.a {

    /**
     * Read once, when InterceptorExtension is built. Setting it later does not reach an existing
     * helper.
     */
    var context5: Context? = null


    override fun a(installer: a_2.a?) {
        // When the patch proxy reports the call as handled, installation is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8270).isSupported) {
            return
        }
        installer!!.a(OA().extendableWebViewClient as com.bytedance.webx.core.b, InterceptorExtension())
    }

    inner class InterceptorExtension : a_2<Any?>() {

        val offlineHelper: GameOffCacheHelper = GameOffCacheHelper(context5);

        private val interceptListener = object : com.bytedance.webx.core.webview.a.b.a() {
            override fun OR(): a_2<*> {
                return this@InterceptorExtension
            }
            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // A supported patch result replaces the whole method. A non-null result must be a
                // WebResourceResponse.
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(webView, request),this, changeQuickRedirect, false, 8268)
                if (proxyResult.isSupported) {
                    val proxy = proxyResult.result
                    return if(proxy != null) {
                        proxy as WebResourceResponse
                    } else {
                        null
                    }
                }
                // The request form delegates to the URL form, so both entry points share one
                // lookup.
                val url = request?.url?.toString()
                return shouldInterceptRequest(webView, url)
            }
            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(webView, url),this, changeQuickRedirect, false, 8267)
                if (proxyResult.isSupported) {
                    val proxy = proxyResult.result
                    return if(proxy != null) {
                        proxy as WebResourceResponse
                    } else {
                        null
                    }
                }
                // A local hit wins. A null from the helper falls through to the default handling.
                val result = url?.let { offlineHelper.loadCachedResponse(it) }
                if (result != null) {
                    return result
                }
                return super.shouldInterceptRequest(webView, url)

            }
        }
        override fun a(installer: a_2.a?) {
            if (PatchProxy.proxy(arrayOf<Any?>(installer),this, changeQuickRedirect, false, 8269).isSupported) {
                return
            }
            // Registered under the same event name and priority as the other offline interceptors.
            a("shouldInterceptRequest", interceptListener, 7000)
        }
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
