/*
 * Serves practice H5 pages from local offline files inside a WebView container. The outer
 * onInstall attaches OfflineResourceInterceptor to the container's extendable client, and that
 * extension's onInstall registers a listener for shouldInterceptRequest. The listener maps each
 * URL through CacheKeyParser to a file and streams an existing file back as UTF-8 HTML; otherwise
 * it defers to the base handling. A miss on a URL with an htmlHash starts at most one hot-update
 * check per extension instance.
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
import com.dallaren.android.eb.gecko.ModelHotUpdateManager
import com.dallaren.android.log.LogDelegator
import java.io.FileInputStream

/**
 * Practice模块 H5离线包 拦截器
 */
class PracticeH5OfflineExtension : Extension<WebViewContainer>(), ExtensionScope.LazyScope {

    override fun onInstall(installer: Extension.Installer?) {
        if (PatchProxy.proxy(arrayOf(installer), this, changeQuickRedirect, false, 8284).isSupported) {
            return
        }
        // A null installer throws here. Otherwise the offline interceptor is attached to the
        // extendable client of the container, so page requests pass through it.
        installer!!.install(contextItem.extendableWebViewClient, OfflineResourceInterceptor())
    }

    // 离线包文件缺失时只触发一次Gecko更新
    private var geckoRefreshPending = true

    /**
     * 离线包拦截器
     */
    inner class OfflineResourceInterceptor : Extension<WebViewClientBridge>() {
        /**
         * Runs once the outer onInstall hands this extension to the client bridge, after which
         * requests reach the listener below.
         */
        override fun onInstall(installer: Extension.Installer?) {
            if (PatchProxy.proxy(arrayOf(installer), this, changeQuickRedirect, false, 8283).isSupported) {
                return
            }

            registerListener("shouldInterceptRequest", interceptor, 7000)
        }


        private val interceptor: WebViewClientBridge.ClientEventListener = object : WebViewClientBridge.ClientEventListener() {
            // Links the listener back to its owning interceptor.
            override fun getProvider(): Extension<*> {
                return this@OfflineResourceInterceptor
            }

            // Delegates with the URL string; a null request becomes a null URL and falls through
            // to super.
            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val patchProxy = PatchProxy.proxy(arrayOf(webView, request), this, changeQuickRedirect, false, 8282)
                if (patchProxy.isSupported) {
                    return patchProxy.result as WebResourceResponse?
                }
                return shouldInterceptRequest(webView, request?.url?.toString())
            }

            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                val patchProxy = PatchProxy.proxy(arrayOf(webView, url), this, changeQuickRedirect, false, 8281)
                if (patchProxy.isSupported) {
                    return patchProxy.result as WebResourceResponse?
                }
                // Declared outside try so the refresh check and the log can still read them after
                // a failure.
                var resourceResponse: WebResourceResponse? = null
                var urlInfo: CheckResult? = null
                try {
                    if (url != null) {
                        urlInfo = CacheKeyParser.parseCheckResult(url)
                        val file = urlInfo?.file
                        if (file != null && file.exists()) {
                            //匹配成功的则返回缓存
                            resourceResponse = GameOffCacheHelper.companion.createResponse(
                                "text/html", "utf-8", FileInputStream(file)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Parse, file check and stream errors are printed and swallowed, leaving the
                    // response null so the request falls back to super.
                    e.printStackTrace()
                }
                // The flag is cleared before the call and never reset, so only the first unserved
                // htmlHash URL triggers the check.
                if (urlInfo?.htmlHash != null && resourceResponse == null && geckoRefreshPending) {
                    geckoRefreshPending = false
                    ModelHotUpdateManager.autoCheckUpdate()
                }
                LogDelegator.d("PracticeH5OfflineExtension", "url=$url" +
                        ",resourceResponse!=null ${resourceResponse != null} fileExist ${urlInfo?.file?.exists()}")
                // A non-null response here is what the WebView receives; otherwise the base
                // listener decides.
                return resourceResponse ?: super.shouldInterceptRequest(webView, url)
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
