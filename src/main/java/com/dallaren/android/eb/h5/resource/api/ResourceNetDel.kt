/*
 * Exposes IResourceNetApi as a singleton that forwards every call unchanged to the implementation
 * resolved through the service manager's impl lookup. Each method first consults the patch proxy.
 * When the proxy reports support, the method returns early, with the proxy's result where it has
 * one.
 */
package com.dallaren.android.eb.h5.resource.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object ResourceNetDel : IResourceNetApi {
    /**
     * The implementation is resolved once, when the object is first used. Because of the !!, that
     * first use throws NullPointerException if no implementation is registered.
     */
    private val delegate: IResourceNetApi = impl(IResourceNetApi::class)!!

    override fun requestApi(fetchInfo: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3366).isSupported) {
            return
        }

        delegate.requestApi(fetchInfo)
    }

    override fun requestApi(fetchInfo: String?, maxLength: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(fetchInfo, maxLength), this, changeQuickRedirect, false, 3362).isSupported) {
            return
        }

        delegate.requestApi(fetchInfo, maxLength)
    }

    override fun getApiResponse(fetchInfo: String?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3364)
        if (result.isSupported) {
            return result.result as String?
        }

        return delegate.getApiResponse(fetchInfo)
    }

    override fun hasApiData(fetchInfo: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3365)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return delegate.hasApiData(fetchInfo)
    }

    override fun clearApiData(fetchInfo: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3363).isSupported) {
            return
        }

        delegate.clearApiData(fetchInfo)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
