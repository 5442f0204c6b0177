/*
 * Forwards each configuration query unchanged to a single TccConfigApi implementation looked up
 * through the service manager. This lets callers use one singleton instead of resolving the
 * service themselves.
 */
package com.dallaren.android.eb.config.api

import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.logic.proto.Pb_Service

object TccConfigAdiDelegate : TccConfigApi {
    /**
     * This lookup runs once, on first access to the object. The !! makes that first access throw
     * if impl() returns null.
     */
    private val delegate: TccConfigApi = TccConfigApi::class.impl()!!

    override fun getConfig(): Pb_Service.AppGlobalConfig? {
        return delegate.getConfig()
    }

    override fun getSalePageConfig(): List<Pb_Service.SalePageSimple>? {
        return delegate.getSalePageConfig()
    }

    override fun getSalePageIcon(): String? {
        return delegate.getSalePageIcon()
    }

    override fun getSaleUrlByLocation(location: Int): String? {
        return delegate.getSaleUrlByLocation(location)
    }

    override fun getUserInfoConfig(): Pb_Service.UserInfoConfig? {
        return delegate.getUserInfoConfig()
    }

}
