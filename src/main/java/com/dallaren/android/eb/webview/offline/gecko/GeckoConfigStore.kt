/*
 * Keeps three insertion-ordered sets of channel configuration: offline-update clients, preload
 * channels and prefetch channels. The sets only grow, and only through the add methods. Every add
 * and get is synchronized on the store instance, but each getter returns the live set rather than
 * a copy, so callers that iterate or change it later do so outside that lock. Whether a repeated
 * entry is dropped depends on the element classes' own equality. Each add returns without adding
 * anything when PatchProxy reports isSupported.
 */
package com.dallaren.android.eb.webview.offline.gecko

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.webview.offline.api.ChannelConfig
import com.dallaren.android.eb.webview.offline.api.ClientProxy

/**
 * 注意：配置尽量放在内部，外部需要手动拷贝
 */
class GeckoConfigStore {

    /**
     * 离线更新配置
     */
    private val offlineConfigs = LinkedHashSet<GeckoClientManager>()

    @Synchronized
    fun addOfflineConfigs(configs: List<ClientProxy>?) {
        if (PatchProxy.proxy(arrayOf(configs), this, changeQuickRedirect, false, 9269).isSupported) return
        // A null list adds nothing, and a null app id, access key or biz type becomes "" before
        // the manager is built.
        configs?.forEach {
            offlineConfigs.add(GeckoClientManager(it.geckoAppId ?: "", it.accessKey ?: "", it.bizType ?: ""))
        }
    }

    @Synchronized
    fun getOfflineConfigs(): LinkedHashSet<GeckoClientManager> {
        return offlineConfigs
    }

    /**
     * 预加载配置
     */
    private val preloadConfigs = LinkedHashSet<ChannelCacheConfig>()

    @Synchronized
    fun addPreloadConfigs(configs: List<ChannelConfig>?) {
        if (PatchProxy.proxy(arrayOf(configs), this, changeQuickRedirect, false, 9267).isSupported) return
        configs?.forEach {
            // Unlike the offline configs, the fields here are passed as they are, with no null
            // substitution.
            preloadConfigs.add(ChannelCacheConfig(it.geckoAppId, it.accessKey, it.channel,it.pathsPattern))
        }
    }

    @Synchronized
    fun getPreloadConfigs(): LinkedHashSet<ChannelCacheConfig> {
        return preloadConfigs
    }

    /**
     * 预下载配置
     */
    private val prefetchConfigs = LinkedHashSet<ChannelCacheConfig>()

    @Synchronized
    fun addPrefetchConfigs(configs: List<ChannelConfig>?) {
        if (PatchProxy.proxy(arrayOf(configs), this, changeQuickRedirect, false, 9268).isSupported) return
        configs?.forEach {
            prefetchConfigs.add(ChannelCacheConfig(it.geckoAppId, it.accessKey, it.channel,it.pathsPattern))
        }
    }

    @Synchronized
    fun getPrefetchConfigs(): LinkedHashSet<ChannelCacheConfig> {
        return prefetchConfigs
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
