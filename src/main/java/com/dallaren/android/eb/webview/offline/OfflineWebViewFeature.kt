/*
 * A WebView container extension that answers shouldInterceptRequest from a list of offline data
 * sources. onInstall attaches the inner ShouldInterceptFeature to the container's web view client,
 * and that feature registers a listener. For each request, the listener walks dataSourceProviders
 * in order and returns the first non-null response; otherwise it falls back to the bridge's
 * default behaviour. Callers fill dataSourceProviders and call createDataSources so each source
 * can set up for its config. interceptCallback is told whether each request was intercepted.
 */
package com.dallaren.android.eb.webview.offline

import android.os.Parcelable
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.bytedance.webx.Extension
import com.bytedance.webx.ExtensionScope
import com.bytedance.webx.core.webview.WebViewContainer
import com.bytedance.webx.core.webview.client.WebViewClientBridge
import com.dallaren.android.eb.webview.offline.api.OfflineResourceHandler
import com.dallaren.android.log.LogDelegator

class OfflineWebViewFeature : Extension<WebViewContainer>(), ExtensionScope.LazyScope {

    /**
     * Called for every request that reaches the listener: true when an offline response was found,
     * and false otherwise, including when the view or url is null.
     */
    var interceptCallback: InterceptCallback? = null

    private val interceptFeature = ShouldInterceptFeature()

    /**
     * List order sets precedence, because the first provider that returns a response ends the
     * search.
     */
    val dataSourceProviders = ArrayList<DataSourceProvider>()

    override fun onInstall(installer: Extension.Installer?) {
        installer?.install(contextItem.extendableWebViewClient, interceptFeature)
    }

    /**
     * 创建所有的数据源
     */
    fun createDataSources() {
        // Providers with a null dataSource are skipped; nothing in this class calls
        // onDestroyDataSource.
        dataSourceProviders.forEach { provider ->
            provider.dataSource?.onCreateDataSource(provider.config)
        }
    }

    inner class ShouldInterceptFeature : Extension<WebViewClientBridge>() {
        private val interceptListener =
            object : WebViewClientBridge.ClientEventListener() {
                override fun getProvider(): Extension<*> {
                    return this@ShouldInterceptFeature
                }

                override fun shouldInterceptRequest(
                    webView: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // The request is turned into a url string and passed on, so both overloads
                    // share one path; a null request gives a null url and no offline response.
                    return shouldInterceptRequest(webView, request?.url?.toString())
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    url: String?
                ): WebResourceResponse? {
                    val response =
                        if (view == null || url == null) null else getOfflineResponse(view, url)
                    if (response != null) {
                        interceptCallback?.onUrlIntercepted(url, true)
                        LogDelegator.d(TAG, "Eggl OfflineWebData yIntercept: url-> $url")
                    } else {
                        interceptCallback?.onUrlIntercepted(url, false)
                        LogDelegator.d(TAG, "Eggl OfflineWebData nIntercept: url-> $url")
                    }
                    // When no source answers, the bridge's default implementation decides the
                    // response.
                    return response ?: super.shouldInterceptRequest(view, url)
                }
            }

        /**
         * 从所有的资源获取 WebResourceResponse
         */
        private fun getOfflineResponse(view: WebView, url: String): WebResourceResponse? {
            // The return inside let leaves getOfflineResponse with the first non-null response, so
            // later providers are not queried.
            dataSourceProviders.forEach { provider ->
                provider.dataSource?.getWebResourceResponse(view, url, provider.config)
                    ?.let { response ->
                        return response
                    }
            }
            return null
        }

        override fun onInstall(installer: Extension.Installer?) {
            // Installing this feature hooks the listener onto the bridge's
            // "shouldInterceptRequest" event.
            registerListener("shouldInterceptRequest", interceptListener)
        }
    }

    /**
     * 拦截请求处理器
     */
    data class DataSourceProvider(
        val config: Parcelable?,
        val dataSource: OfflineResourceHandler?
    )

    interface InterceptCallback {
        fun onUrlIntercepted(url: String?, intercepted: Boolean)
    }

    companion object {
        private const val TAG = "EgglWebViewOffline"
    }
}
