package com.dallaren.android.cdn

import com.bytedance.news.common.service.manager.IService

/**
 * The CDN hosts of images and of other files: those last fetched from the server (kept in a store
 * across starts), else the configured defaults.
 */
interface IDynamicCDNApi : IService {
    fun initConfig(cdnConfig: DynamicCDNConfig)
    fun refreshCDNCache()
    fun getObjCDNDomains(): List<String>
    fun getImageCDNDomains(): List<String>
    fun clearOldCDNCache()
}
