/*
 * WebView extension that lets GameOffCacheHelper answer requests from locally fetched edux-data
 * resources. Installing it attaches an InterceptorExtension, which builds its helper and registers
 * the shouldInterceptRequest listener. The request overload delegates to the string overload, and
 * any URL the helper can't serve goes to the superclass. Each hook asks PatchProxy first.
 */
package com.dallaren.android.eb.practice.impl.offline

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.webx.Extension
import com.bytedance.webx.core.webview.WebViewContainer
import com.bytedance.webx.core.webview.client.WebViewClientBridge
import com.bytedance.webx.ExtensionScope

class OfflineCacheExtension : Extension<WebViewContainer>(), ExtensionScope.LazyScope {

    /**
     * Must be set before onInstall runs, because the interceptor copies it into its
     * GameOffCacheHelper when constructed and a later change never reaches that helper. While it
     * is null, no request is served locally.
     */
    var hostContext: Context? = null


    override fun onInstall(installer: Extension.Installer?) {
        if (PatchProxy.proxy(arrayOf<Any?>(installer), this, changeQuickRedirect, false, 8270).isSupported) {
            return
        }
        installer!!.install(contextItem.extendableWebViewClient, InterceptorExtension())
    }

    inner class InterceptorExtension : Extension<WebViewClientBridge>() {

        /**
         * One helper per interceptor; its synchronized loader serializes lookups coming from this
         * listener.
         */
        val offlineHelper: GameOffCacheHelper = GameOffCacheHelper(hostContext);

        private val interceptListener = object : WebViewClientBridge.ClientEventListener() {
            override fun getProvider(): Extension<*> {
                return this@InterceptorExtension
            }
            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(webView, request),this, changeQuickRedirect, false, 8268)
                if (proxyResult.isSupported) {
                    val proxy = proxyResult.result
                    return if(proxy != null) {
                        proxy as WebResourceResponse
                    } else {
                        null
                    }
                }
                // A null request yields a null URL, which the string overload sends to the
                // superclass.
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
                // A null URL skips the helper entirely and goes to the superclass below.
                val result = url?.let { offlineHelper.loadCachedResponse(it) }
                if (result != null) {
                    return result
                }
                return super.shouldInterceptRequest(webView, url)

            }
        }
        override fun onInstall(installer: Extension.Installer?) {
            if (PatchProxy.proxy(arrayOf<Any?>(installer),this, changeQuickRedirect, false, 8269).isSupported) {
                return
            }
            registerListener("shouldInterceptRequest", interceptListener, 7000)
        }
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
