/*
 * Exposes settings for offline Gecko resources by forwarding each call to shared singletons.
 * Per-bizType configs go to GeckoChannelRegistry, and refresh goes to LocalResourceResolver. The
 * enable flag is read through GeckoSwitch but written to the local store. The class holds no state
 * of its own, so every instance acts on the same registry and store.
 */
package com.dallaren.android.eb.webview.offline

import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.eb.webview.offline.api.IGeckoWebOfflineSettings
import com.dallaren.android.eb.webview.offline.api.GeckoConfig
import com.dallaren.android.eb.webview.offline.gecko.GeckoCacheDir
import com.dallaren.android.eb.webview.offline.gecko.GeckoChannelRegistry
import com.dallaren.android.eb.webview.offline.gecko.GeckoConfigFetcher
import com.dallaren.android.eb.webview.offline.gecko.GeckoSwitch
import com.dallaren.android.eb.webview.offline.gecko.LocalResourceResolver

/**
 * Gecko 资源创建, 删除等配置
 */
class GeckoWebOfflineSettings : IGeckoWebOfflineSettings {
    override fun setConfig(bizType: String, config: GeckoConfig) {
        GeckoChannelRegistry.setConfig(bizType, config)
    }

    /**
     * The only difference from appendConfigAtBehind is the boolean passed to addConfig: true here,
     * false there.
     */
    override fun appendConfigAtFront(bizType: String, config: GeckoConfig) {
        GeckoChannelRegistry.addConfig(bizType, config, true)
    }

    override fun appendConfigAtBehind(bizType: String, config: GeckoConfig) {
        GeckoChannelRegistry.addConfig(bizType, config, false)
    }

    override fun clearConfig(bizType: String) {
        // The bizType entry is removed straight from the bizConfigs map rather than through a
        // registry method.
        GeckoChannelRegistry.bizConfigs.remove(bizType)
    }

    override fun refreshGecko() {
        LocalResourceResolver.refreshGecko()
    }

    override fun getGeckoRootDir(): String {
        return GeckoCacheDir.cacheDirPath
    }

    override fun enableDebug() {
        // If getLoaders returns null, nothing is put in debug mode.
        GeckoConfigFetcher.getLoaders()?.forEach { it.enableDebug() }
    }

    override fun isGeckoEnable(): Boolean {
        return GeckoSwitch.isGeckoEnable()
    }

    override fun setGeckoEnable(enable: Boolean) {
        // The flag is saved in the "ex.sp.admin" store under "admin_gecko_enable", while
        // isGeckoEnable reads from GeckoSwitch instead of this store.
        LocalStoreDelegator.saveDefaults("ex.sp.admin", "admin_gecko_enable", enable)
    }
}
