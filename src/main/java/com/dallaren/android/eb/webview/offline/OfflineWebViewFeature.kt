package com.dallaren.android.eb.webview.offline

import android.os.Parcelable
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.bytedance.webx.a_2
import com.bytedance.webx.e_2
import com.bytedance.webx.core.webview.WebViewContainer
import com.dallaren.android.eb.webview.offline.api.OfflineResourceHandler
import com.dallaren.android.log.LogDelegator

class OfflineWebViewFeature : a_2<WebViewContainer>(), e_2.a {

    var interceptCallback: InterceptCallback? = null

    /**
     * One intercept feature serves every provider and is installed on the client below.
     */
    private val interceptFeature = ShouldInterceptFeature()

    /**
     * List order is lookup priority: the first provider returning a response wins.
     */
    val dataSourceProviders = ArrayList<DataSourceProvider>()

    override fun a(installer: a_2.a?) {
        installer?.a(OA().extendableWebViewClient, interceptFeature)
    }

    /**
     * 创建所有的数据源
     */
    fun createDataSources() {
        // Must run before requests arrive, because the Gecko source only serves configs registered
        // in onCreateDataSource. Providers with a null dataSource are skipped.
        dataSourceProviders.forEach { provider ->
            provider.dataSource?.onCreateDataSource(provider.config)
        }
    }

    inner class ShouldInterceptFeature : a_2<com.bytedance.webx.core.webview.a.b>() {
        private val interceptListener =
            object : com.bytedance.webx.core.webview.a.b.a() {
                override fun OR(): a_2<*> {
                    return this@ShouldInterceptFeature
                }

                override fun shouldInterceptRequest(
                    webView: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // Both overloads share one path, so callback and logging run once per request.
                    // A null request gives a null url.
                    return shouldInterceptRequest(webView, request?.url?.toString())
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    url: String?
                ): WebResourceResponse? {
                    // A null view or url never reaches a data source but is still reported as not
                    // intercepted.
                    val response =
                        if (view == null || url == null) null else getOfflineResponse(view, url)
                    if (response != null) {
                        interceptCallback?.onUrlIntercepted(url, true)
                        LogDelegator.d(TAG, "Eggl OfflineWebData yIntercept: url-> $url")
                    } else {
                        interceptCallback?.onUrlIntercepted(url, false)
                        LogDelegator.d(TAG, "Eggl OfflineWebData nIntercept: url-> $url")
                    }
                    // Without an offline response, the default handling decides.
                    return response ?: super.shouldInterceptRequest(view, url)
                }
            }

        /**
         * 从所有的资源获取 WebResourceResponse
         */
        private fun getOfflineResponse(view: WebView, url: String): WebResourceResponse? {
            // The return inside forEach leaves getOfflineResponse at the first non-null response.
            dataSourceProviders.forEach { provider ->
                provider.dataSource?.getWebResourceResponse(view, url, provider.config)
                    ?.let { response ->
                        return response
                    }
            }
            return null
        }

        override fun a(installer: a_2.a?) {
            a("shouldInterceptRequest", interceptListener)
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
        /**
         * Called for every request, with false on a miss. url may be null.
         */
        fun onUrlIntercepted(url: String?, intercepted: Boolean)
    }

    companion object {
        private const val TAG = "EgglWebViewOffline"
    }
}
