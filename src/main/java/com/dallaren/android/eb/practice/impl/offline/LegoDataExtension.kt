package com.dallaren.android.eb.practice.impl.offline

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.webx.a_2
import com.bytedance.webx.core.webview.WebViewContainer
import com.bytedance.webx.e_2
import com.dallaren.android.eb.practice.api.EbLegoResFetcherDelegate
import com.dallaren.android.log.LogDelegator

/**
 * Serves edux-data requests as JSON from local lego data.
 */
class LegoDataExtension : a_2<WebViewContainer>(), e_2.a {
    override fun a(installer: a_2.a?) {
        if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8276).isSupported) {
            return
        }
        installer!!.a(OA().extendableWebViewClient as com.bytedance.webx.core.b, LegoDataInterceptor())
    }

    inner class LegoDataInterceptor : a_2<Any?>() {

        private val interceptListener = object : com.bytedance.webx.core.webview.a.b.a() {
            override fun OR(): a_2<*> {
                return this@LegoDataInterceptor
            }

            // Only the URL is forwarded; the method and headers are not consulted.
            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(webView, request), this, changeQuickRedirect, false, 8274)
                if (proxyResult.isSupported) {
                    val proxy = proxyResult.result
                    return if (proxy != null) {
                        proxy as WebResourceResponse
                    } else {
                        null
                    }
                }
                val url = request?.url?.toString()
                return shouldInterceptRequest(webView, url)
            }

            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(webView, url), this, changeQuickRedirect, false, 8273)
                if (proxyResult.isSupported) {
                    val proxy = proxyResult.result
                    return if (proxy != null) {
                        proxy as WebResourceResponse
                    } else {
                        null
                    }
                }

                url?.let {
                    if (url.contains("obj/edux-data")) {
                        val split = url.split("obj/")
                        if (split.size == 2) {
                            val data = EbLegoResFetcherDelegate.fetchLogoDataLocal(split[1])
                            LogDelegator.d(TAG, "load $url data ==null ${data == null}")
                            // No local data yields a null response rather than the network fallback
                            return GameOffCacheHelper.companion.createResponse(
                                "application/json", "utf-8",
                                data?.byteInputStream()
                            )
                        }
                    }
                }

                // URLs without the marker, or with more than one "obj/", go to the default
                // handling.
                return super.shouldInterceptRequest(webView, url)
            }
        }

        override fun a(installer: a_2.a?) {
            if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8275).isSupported) {
                return
            }
            // Same event name and priority as the other offline interceptors.
            a("shouldInterceptRequest", interceptListener, 7000)
        }
    }

    companion object Statics {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        private val TAG = "LegoOfflineExtension"
    }
}
