/*
 * Implements TccConfigApi by reading fields of the AppGlobalConfig that
 * GlobalConfigCache.getConfig returns, so any getter may trigger that cache's lazy load from
 * storage. Each method first calls PatchProxy.proxy and returns its result when isSupported is
 * set. When no config is available, every getter returns null.
 */
package com.dallaren.android.eb.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.config.api.TccConfigApi
import com.dallaren.android.eb.logic.proto.Pb_Service

class TccConfigImpl : TccConfigApi {

    override fun getSalePageIcon(): String? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5170)
        if (result.isSupported) {
            return result.result as String?
        }
        val config = GlobalConfigCache.getConfig()
        return config?.salePageIconV2
    }

    override fun getConfig(): Pb_Service.AppGlobalConfig? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5174)
        if (result.isSupported) {
            return result.result as Pb_Service.AppGlobalConfig?
        }
        return GlobalConfigCache.getConfig()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getSalePageConfig(): List<Pb_Service.SalePageSimple>? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5173)
        if (result.isSupported) {
            return result.result as List<Pb_Service.SalePageSimple>?
        }
        val config = GlobalConfigCache.getConfig()
        return config?.salePages
    }

    override fun getUserInfoConfig(): Pb_Service.UserInfoConfig? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5171)
        if (result.isSupported) {
            return result.result as Pb_Service.UserInfoConfig?
        }
        val config = GlobalConfigCache.getConfig()
        return config?.userInfoConfig
    }

    /**
     * Returns the URL of the first sale page whose location equals the argument, or null when
     * there is no config, no sale page list, or no match. For example, if salePages holds
     * locations 2 and 3, passing 3 returns the second entry's URL and passing 1 returns null.
     */
    override fun getSaleUrlByLocation(location: Int): String? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(location), this, changeQuickRedirect, false, 5172)
        if (result.isSupported) {
            return result.result as String?
        }
        val config = GlobalConfigCache.getConfig()
        val salePages = config?.salePages ?: return null
        for (item in salePages) {
            if (item.location == location) {
                return item.salePageUrl
            }
        }
        return null
    }

    /**
     * Holds the ChangeQuickRedirect that every method passes to PatchProxy.proxy; because it lives
     * in the companion, all instances share it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
