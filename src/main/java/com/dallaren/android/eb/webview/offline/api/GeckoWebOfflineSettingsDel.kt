/*
 * Forwards every IGeckoWebOfflineSettings call to an implementation looked up through the service
 * manager's impl(), so callers can use one singleton instead of resolving the service themselves.
 * The delegate is resolved once, when the object is first initialised. The !! makes that
 * initialisation throw NullPointerException if impl returns null. Each method first calls
 * PatchProxy.proxy. When the result reports isSupported, value-returning methods return that
 * result and Unit methods return without reaching the delegate. No other state is kept besides the
 * delegate and changeQuickRedirect.
 */
package com.dallaren.android.eb.webview.offline.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

/**
 * @Description: 在Gecko的基础上适配Eggl离线资源方案,此类作为代理类
 */
object GeckoWebOfflineSettingsDel : IGeckoWebOfflineSettings {
    /**
     * Passed into each PatchProxy.proxy call below; it is a public, mutable static field that
     * starts as null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 通过 ServiceManager 获取的实际实现
    private val delegate: IGeckoWebOfflineSettings =
        impl<IGeckoWebOfflineSettings>()!!


    override fun appendConfigAtBehind(bizType: String, config: GeckoConfig) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(bizType, config),
            this,
            changeQuickRedirect,
            false,
            9174
        )
        if (patchProxyResult.isSupported) {
            return
        }
        delegate.appendConfigAtBehind(bizType, config)
    }

    /**
     * Forwards the same way as appendConfigAtBehind; the interface describes this one as adding at
     * the head of the bizType queue and the other at the tail.
     */
    override fun appendConfigAtFront(bizType: String, config: GeckoConfig) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(bizType, config),
            this,
            changeQuickRedirect,
            false,
            9170
        )
        if (patchProxyResult.isSupported) {
            return
        }
        delegate.appendConfigAtFront(bizType, config)
    }

    override fun clearConfig(bizType: String) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(bizType), this, changeQuickRedirect, false, 9169)
        if (patchProxyResult.isSupported) {
            return
        }
        delegate.clearConfig(bizType)
    }

    override fun enableDebug() {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            9166
        )
        if (patchProxyResult.isSupported) {
            return
        }
        delegate.enableDebug()
    }

    override fun getGeckoRootDir(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9172)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // A supported proxy result is cast to String, so it must be a non-null String.
        return delegate.getGeckoRootDir()
    }

    override fun isGeckoEnable(): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9167)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return delegate.isGeckoEnable()
    }

    override fun refreshGecko() {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9173)
        if (patchProxyResult.isSupported) {
            return
        }
        delegate.refreshGecko()
    }

    override fun setConfig(bizType: String, config: GeckoConfig) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(bizType, config),
            this,
            changeQuickRedirect,
            false,
            9171
        )
        if (patchProxyResult.isSupported) {
            return
        }
        delegate.setConfig(bizType, config)
    }

    override fun setGeckoEnable(enabled: Boolean) {
        // The Boolean is boxed as a Byte 1 or 0 in the proxy argument array, while the delegate
        // still receives the original Boolean.
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(java.lang.Byte.valueOf(if (enabled) 1.toByte() else 0.toByte())),
            this, changeQuickRedirect, false, 9168
        )
        if (patchProxyResult.isSupported) {
            return
        }
        delegate.setGeckoEnable(enabled)
    }
}
