package com.dallaren.android.eb.webview.offline.gecko

object GeckoConfigFetcher {

    /**
     * 优先返回 getPreloadChannels 的结果，为空时回退到 getOfflineChannels
     */
    fun fetchConfigs(context: String = "", favorChannel: Boolean): List<ChannelCacheConfig>? {
        // The offline channels are always queried, even when the preload result is returned.
        val clients = GeckoChannelRegistry.getOfflineChannels(context, favorChannel)

        val preloads = GeckoChannelRegistry.getPreloadChannels(context, favorChannel)
        if (preloads.isNullOrEmpty()) {
            return clients
        }

        return preloads
    }

    fun refreshGecko() {
        getLoaders()?.forEach { loader ->
            loader.refresh()
        }
    }

    fun getLoaders(): List<GeckoClientManager>? {
        // Always uses an empty context with favorChannel true, whatever fetchConfigs callers pass.
        return GeckoChannelRegistry.getGeckoClients("", true)
    }
}
