/*
 * Serves WebView requests from offline Gecko resource clients, kept per OfflineGeckoConfig in the
 * shared map LocalResourceResolver.clientsByConfig. onCreateDataSource builds the client list for
 * a config once. getWebResourceResponse asks those clients in order and returns the first non-null
 * response. onDestroyDataSource removes the list and releases its clients. A config of any other
 * type is ignored, and lookups for it return null.
 */
package com.dallaren.android.eb.webview.offline

import android.os.Parcelable
import android.text.TextUtils
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.dallaren.android.eb.webview.offline.api.IGeckoWebDataSource
import com.dallaren.android.eb.webview.offline.api.OfflineGeckoConfig
import com.dallaren.android.eb.webview.offline.gecko.GeckoClient
import com.dallaren.android.eb.webview.offline.gecko.GeckoConfigFetcher
import com.dallaren.android.eb.webview.offline.gecko.GeckoSwitch
import com.dallaren.android.eb.webview.offline.gecko.LocalResourceResolver
import com.dallaren.android.log.LogDelegator

class GeckoWebDataSource : IGeckoWebDataSource {
    companion object {
        const val TAG = "CommonGeckoWebDataSource"
    }

    /**
     * Creating an instance triggers a refresh through LocalResourceResolver before any data source
     * is created.
     */
    init {
        LocalResourceResolver.refreshGecko()
    }

    override fun onCreateDataSource(config: Parcelable?) {
        if (config is OfflineGeckoConfig) {
            LogDelegator.d("EgglGeckoClient", "initWebOffline")
            // If a create call repeats for an equal config, this check keeps the clients already
            // stored instead of replacing them.
            if (LocalResourceResolver.clientsByConfig[config] == null) {
                val loaders = ArrayList<GeckoClient>()
                // A null bizType is passed as an empty string, and a null result from fetchConfigs
                // stores an empty list.
                GeckoConfigFetcher.fetchConfigs(config.bizType ?: "", config.useAll)?.forEach {
                    loaders.add(GeckoClient(it))
                }
                LocalResourceResolver.clientsByConfig[config] = loaders
            }
        }
    }

    override fun onDestroyDataSource(config: Parcelable?) {
        if (config is OfflineGeckoConfig) {
            LogDelegator.d("EgglGeckoClient", "releaseWebOffline")
            // remove returns the stored list, so its clients are released once; a second destroy
            // call finds nothing to release.
            LocalResourceResolver.clientsByConfig.remove(config)?.forEach { it.release() }
        }
    }

    override fun getWebResourceResponse(
        view: WebView?,
        url: String,
        config: Parcelable?
    ): WebResourceResponse? {
        if (config !is OfflineGeckoConfig) return null
        return try {
            var response: WebResourceResponse? = null
            // An empty url or a disabled Gecko switch skips all clients, giving null.
            if (!TextUtils.isEmpty(url) && GeckoSwitch.isGeckoEnable()) {
                val loaders = LocalResourceResolver.clientsByConfig[config]
                if (loaders != null) {
                    for (loader in loaders) {
                        response = loader.interceptRequest(url)
                        // The first client with a non-null response wins, and later clients are
                        // not asked.
                        if (response != null) break
                    }
                }
            }
            response
                ?.also {
                    LogDelegator.d(TAG, "CommonGeckoWebDataSource yIntercept: url-> $url")
                }
                ?: run {
                    LogDelegator.d(TAG, "CommonGeckoWebDataSource nIntercept: url-> $url")
                    null
                }
        } catch (t: Throwable) {
            LogDelegator.e(TAG, "CommonGeckoWebDataSource error: $url, ${t.message}")
            return null
        }
    }
}
