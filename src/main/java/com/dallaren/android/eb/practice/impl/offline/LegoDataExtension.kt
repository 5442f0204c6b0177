/*
 * WebView extension that answers edux-data requests under an obj/ path with JSON read locally
 * through EbLegoResFetcherDelegate. Installing it attaches a LegoDataInterceptor to the
 * container's extendable WebViewClient, and that interceptor's own install registers the
 * shouldInterceptRequest listener. The request overload reduces the request to its URL string and
 * delegates to the string overload, so all matching logic lives in one place. PatchProxy is asked
 * first in each hook.
 */
package com.dallaren.android.eb.practice.impl.offline

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.webx.Extension
import com.bytedance.webx.core.webview.WebViewContainer
import com.bytedance.webx.core.webview.client.WebViewClientBridge
import com.bytedance.webx.ExtensionScope
import com.dallaren.android.eb.practice.api.EbLegoResFetcherDelegate
import com.dallaren.android.log.LogDelegator

class LegoDataExtension : Extension<WebViewContainer>(), ExtensionScope.LazyScope {
    override fun onInstall(installer: Extension.Installer?) {
        if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8276).isSupported) {
            return
        }
        installer!!.install(contextItem.extendableWebViewClient, LegoDataInterceptor())
    }

    inner class LegoDataInterceptor : Extension<WebViewClientBridge>() {

        private val interceptListener = object : WebViewClientBridge.ClientEventListener() {
            override fun getProvider(): Extension<*> {
                return this@LegoDataInterceptor
            }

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
                // A null request gives a null URL, which the string overload passes straight to
                // the superclass.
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
                            // data may be null. byteInputStream below encodes a found string as
                            // UTF-8, matching the utf-8 declared in the response.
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

                // Reached for a null URL, a URL without obj/edux-data, or a split that doesn't
                // give exactly two parts.
                return super.shouldInterceptRequest(webView, url)
            }
        }

        override fun onInstall(installer: Extension.Installer?) {
            if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8275).isSupported) {
                return
            }
            registerListener("shouldInterceptRequest", interceptListener, 7000)
        }
    }

    companion object Statics {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        private val TAG = "LegoOfflineExtension"
    }
}
