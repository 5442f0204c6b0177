/*
 * Exposes CDN configuration through one process-wide object that forwards every ICDNConfigProvider
 * call to an implementation looked up once.
 */
package com.selrirex.android.network

import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.cdn.IDynamicCDNApi

internal object CDNConfigProviderDelegator : ICDNConfigProvider {
    /**
     * This is resolved when the object is first initialised, and the !! throws there if impl
     * returns null.
     */
    private val delegate: ICDNConfigProvider = impl(ICDNConfigProvider::class)!!

    override fun enableDynamicCDN() = delegate.enableDynamicCDN()

    override fun getCdnPrefixUrl(): String = delegate.getCdnPrefixUrl()

    override fun getCdnPrefixUrls(): List<String> = delegate.getCdnPrefixUrls()

    override fun getDynamicCDNService(): IDynamicCDNApi = delegate.getDynamicCDNService()

    override fun getImageCdnPrefixUrl(): String = delegate.getImageCdnPrefixUrl()

    override fun isBoe(): Boolean = delegate.isBoe()
}
