/*
 * Groups client proxies with two lists of channel configs into one value. Its equality and hash
 * rest on List equality, so they reach each ClientProxy or ChannelConfig equals element by
 * element. Only clientProxyList must be passed; the other lists default to null. Each method first
 * tries PatchProxy.proxy and returns its result when isSupported is true.
 */
package com.dallaren.android.eb.webview.offline.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class GeckoConfig(
    @JvmField val clientProxyList: List<ClientProxy>?,
    @JvmField val channelConfigList: List<ChannelConfig>? = null,
    @JvmField val defaultConfigList: List<ChannelConfig>? = null,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9162)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if ((this === other)) true else other is GeckoConfig && clientProxyList == other.clientProxyList
                && channelConfigList == other.channelConfigList && defaultConfigList == other.defaultConfigList
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9161)
        if (result.isSupported) {
            return result.result as Int
        }
        // A null list counts 0 but an empty list hashes to 1, so GeckoConfig(emptyList()) steps
        // through 1, 31, 961 and differs from GeckoConfig(null).
        var i = clientProxyList?.hashCode() ?: 0
        i = i * 31 + (channelConfigList?.hashCode() ?: 0)
        i = i * 31 + (defaultConfigList?.hashCode() ?: 0)
        return i
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9165)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeckoConfig(clientProxyList=$clientProxyList, channelConfigList=$channelConfigList, defaultConfigList=$defaultConfigList)"
    }
}
