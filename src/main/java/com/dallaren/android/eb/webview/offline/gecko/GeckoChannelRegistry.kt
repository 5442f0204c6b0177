/*
 * Keeps, per business type, an ordered list of GeckoConfigStore groups, each built from one
 * GeckoConfig, and answers queries by flattening those groups into one list. setConfig and
 * addConfig write the map, and the three public getters read it through collectWithOption, which
 * picks either one business type or all of them.
 */
package com.dallaren.android.eb.webview.offline.gecko

import com.dallaren.android.eb.webview.offline.api.GeckoConfig
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object GeckoChannelRegistry {
    /**
     * Values are replaced whole, never edited in place: both writers build a fresh list and then
     * put it, so a reader still iterating a list it fetched earlier sees that list unchanged.
     */
    val bizConfigs = ConcurrentHashMap<String, List<GeckoConfigStore>>()

    fun getGeckoClients(bizType: String, forCache: Boolean): List<GeckoClientManager>? {
        // The getters differ only in which store list each group contributes; each group's list is
        // copied before it is added.
        return collectWithOption(bizType, forCache) { ArrayList(getOfflineConfigs()) }
    }

    fun getOfflineChannels(bizType: String, forCache: Boolean): List<ChannelCacheConfig>? {
        return collectWithOption(bizType, forCache) { ArrayList(getPreloadConfigs()) }
    }

    fun getPreloadChannels(bizType: String, forCache: Boolean): List<ChannelCacheConfig>? {
        return collectWithOption(bizType, forCache) { ArrayList(getPrefetchConfigs()) }
    }

    /**
     * Discards any groups already registered for bizType.
     */
    fun setConfig(bizType: String, config: GeckoConfig) {
        val groupList = mutableListOf<GeckoConfigStore>()
        groupList.add(config.toChannelGroup())
        bizConfigs[bizType] = groupList
    }

    fun addConfig(bizType: String, config: GeckoConfig, intercept: Boolean) {
        val groups = bizConfigs[bizType]
        if (groups == null) {
            setConfig(bizType, config)
        } else {
            // Copies the stored groups rather than changing them. Example: with groups [A],
            // intercept true gives [new, A] and false gives [A, new].
            val groupList = mutableListOf<GeckoConfigStore>().also { it.addAll(groups) }
            if (intercept) {
                groupList.add(0, config.toChannelGroup())
            } else {
                groupList.add(config.toChannelGroup())
            }
            bizConfigs[bizType] = groupList
        }
    }

    private fun <T> collectForKey(
        bizType: String,
        getItems: GeckoConfigStore.() -> List<T>
    ): List<T>? {
        // Null when bizType has no entry; otherwise the groups are concatenated in list order, so
        // intercepted groups come first.
        return bizConfigs[bizType]?.let {
            mutableListOf<T>().also { list ->
                it.forEach { group ->
                    list.addAll(group.getItems())
                }
            }
        }
    }

    private fun <T> collectAll(getItems: GeckoConfigStore.() -> List<T>): List<T> {
        return mutableListOf<T>().also { list ->
            bizConfigs.values.forEach {
                it.forEach { group ->
                    list.addAll(group.getItems())
                }
            }
        }
    }

    private fun <T> collectWithOption(
        bizType: String,
        forCache: Boolean,
        getItems: GeckoConfigStore.() -> List<T>
    ): List<T>? {
        // With forCache true, bizType is ignored and the result spans every business type and is
        // never null; the order across types follows map iteration.
        return if (forCache) collectAll(getItems) else collectForKey(bizType, getItems)
    }

    private fun GeckoConfig.toChannelGroup(): GeckoConfigStore {
        return GeckoConfigStore().apply {
            addOfflineConfigs(this@toChannelGroup.clientProxyList)
            addPreloadConfigs(this@toChannelGroup.defaultConfigList)
            addPrefetchConfigs(this@toChannelGroup.channelConfigList)
        }
    }

}
