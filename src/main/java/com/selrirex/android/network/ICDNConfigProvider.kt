package com.selrirex.android.network

import com.bytedance.news.common.service.manager.IService
import com.dallaren.android.cdn.IDynamicCDNApi

/**
 * The app's CDN setup: the fixed prefixes for files and images, and whether the domains the CDN
 * service fetches take their place.
 */
interface ICDNConfigProvider : IService {
    fun enableDynamicCDN(): Boolean

    fun getCdnPrefixUrl(): String

    fun getCdnPrefixUrls(): List<String>

    fun getDynamicCDNService(): IDynamicCDNApi

    fun getImageCdnPrefixUrl(): String

    fun isBoe(): Boolean
}
