/*
 * WebView extension that routes resource loads through the "eb_interaction" offline cache from
 * OfflineCacheManager. Installing it attaches a GeckoInterceptor to the container's extendable
 * WebViewClient, and the interceptor's own install registers a shouldInterceptRequest listener.
 * Both overloads ask the cache for a response and fall back to the superclass when the cache gives
 * nothing or throws. Each hook consults PatchProxy first and returns its result outright when it
 * reports support.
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
import com.dallaren.android.log.LogDelegator

class GeckoOfflineExtension : Extension<WebViewContainer>(), ExtensionScope.LazyScope {

    override fun onInstall(installer: Extension.Installer?) {
        if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8280).isSupported) {
            return
        }
        // The installer is assumed non-null; a null one throws here.
        installer!!.install(contextItem.extendableWebViewClient, GeckoInterceptor())
    }

    inner class GeckoInterceptor : Extension<WebViewClientBridge>() {

        /**
         * Unlike the listeners in LegoDataExtension and OfflineCacheExtension, these two overloads
         * don't delegate to each other, so a change to the lookup must be made in both.
         */
        private val interceptListener = object : WebViewClientBridge.ClientEventListener() {
            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(webView, url), this, changeQuickRedirect, false, 8277)
                if (proxyResult.isSupported) {
                    val proxy = proxyResult.result
                    return if (proxy != null) {
                        proxy as WebResourceResponse?
                    } else {
                        null
                    }
                }
                var resourceResponse: WebResourceResponse? = null
                try {
                    // A missing manager, a missing cache or any exception all leave
                    // resourceResponse null, which the elvis below turns into the superclass
                    // result.
                    resourceResponse = OfflineCacheManager.getInstance()?.getOfflineCache("eb_interaction")?.shouldInterceptRequest(webView, url)
                    LogDelegator.d("PracticeGeckoOfflineExtension", "shouldInterceptRequest url:$url resourceResponse:$resourceResponse")
                } catch (ignore: Exception) {

                }

                return resourceResponse ?: super.shouldInterceptRequest(webView, url)
            }

            override fun getProvider(): Extension<*> {
                return this@GeckoInterceptor
            }

            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(webView, request), this, changeQuickRedirect, false, 8278)
                if (proxyResult.isSupported) {
                    val proxy = proxyResult.result
                    return if (proxy != null) {
                        proxy as WebResourceResponse?
                    } else {
                        null
                    }
                }
                // Only GET requests reach the cache. Other methods and a null request go straight
                // to the superclass, as does a GET the cache can't answer.
                if (request != null && "GET" == request.method) {
                    var resourceResponse: WebResourceResponse? = null
                    try {
                        val offlineCache = OfflineCacheManager.getInstance()?.getOfflineCache("eb_interaction")
                        resourceResponse = offlineCache?.shouldInterceptRequest(webView, request.url.toString())
                        LogDelegator.d("PracticeGeckoOfflineExtension", "shouldInterceptRequestLOLLIPOP url:${request.url} resourceResponse:$resourceResponse")
                    } catch (ignore: Exception) {
                    }
                    if (resourceResponse != null) {
                        return resourceResponse
                    }
                }

                return super.shouldInterceptRequest(webView, request)
            }
        }

        override fun onInstall(installer: Extension.Installer?) {
            if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8279).isSupported) {
                return
            }
            // Registered only when this interceptor is installed, so the listener stays inactive
            // until the outer onInstall has run.
            registerListener("shouldInterceptRequest", interceptListener, 7000)
        }
    }

    companion object Statics {
        /**
         * Shared by the outer class, the interceptor and its listener, and passed to each of their
         * PatchProxy calls.
         */
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
