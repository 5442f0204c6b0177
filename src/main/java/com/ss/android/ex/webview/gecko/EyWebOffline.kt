package com.ss.android.ex.webview.gecko

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.dallaren.android.eb.webview.offline.GeckoWebDataSource
import com.dallaren.android.eb.webview.offline.api.OfflineGeckoConfig
import com.dallaren.android.eb.webview.offline.gecko.GeckoConfigFetcher
import com.dallaren.android.eb.webview.offline.gecko.LocalResourceResolver
import com.selrirex.android.webview.api.gecko.IEyWebOffline

/**
 * The app's offline web packages for callers outside a web page (the media bridge's local
 * resources, a web view of its own): one Gecko data source over every registered channel, made by
 * initWebOffline and released by releaseWebOffline.
 */
object EyWebOffline : IEyWebOffline {
    private val config = OfflineGeckoConfig(useAll = true)

    @Volatile
    private var dataSource: GeckoWebDataSource? = null

    @JvmStatic
    fun getInst(): EyWebOffline = this

    /** Checks the Gecko server for newer packages of the registered channels. */
    override fun init() {
        LocalResourceResolver.refreshGecko()
    }

    @Synchronized
    override fun initWebOffline() {
        if (dataSource == null) {
            dataSource = GeckoWebDataSource().also { it.onCreateDataSource(config) }
        }
    }

    @Synchronized
    override fun releaseWebOffline() {
        dataSource?.onDestroyDataSource(config)
        dataSource = null
    }

    /** The local file of a resource URL in a downloaded package, or null. */
    override fun tryLoadLocalResource(url: String?, bizType: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return LocalResourceResolver.tryLoadLocalResource(url, bizType ?: "")
    }

    override fun enableDebug() {
        GeckoConfigFetcher.getLoaders()?.forEach { it.enableDebug() }
    }

    override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return dataSource?.getWebResourceResponse(webView, url, config)
    }
}
