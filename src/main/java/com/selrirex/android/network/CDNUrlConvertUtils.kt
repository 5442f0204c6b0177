/*
 * Builds full CDN URLs for object and image resources. When the dynamic CDN feature is enabled and
 * reports a domain, that domain is used; otherwise the configured static prefixes are used. The
 * static prefixes and the dynamic service are read once, lazily, from CDNConfigProviderDelegator,
 * but the enable flag and the domain lists are queried again on every call. The suffix variants
 * add image-processing templates to the end of the image URL, and the backup method lists every
 * configured prefix other than the primary one.
 */
package com.selrirex.android.network

import com.selrirex.android.network.api.ICDNUrlConvertUtils
import com.dallaren.android.cdn.IDynamicCDNApi
import com.dallaren.android.log.LogDelegator

object CDNUrlConvertUtils : ICDNUrlConvertUtils {

    @JvmStatic
    fun getInst(): CDNUrlConvertUtils {
        return this
    }

    override val CDNPrefixUrl: String get() {
        // A dynamic prefix already ends in /obj, whereas the static prefix carries no type
        // segment.
        return getObjDynamicCDN() ?: cdnPrefixUrl
    }

    override fun fetchWholeUrlForObj(bundleResourceKey: String?): String {
        return getObjDynamicCDN()?.let { objCDNPrefix ->
            "$objCDNPrefix/$bundleResourceKey"
        } ?: "${cdnPrefixUrl}obj/$bundleResourceKey"
    }

    override fun fetchWholeUrlForImg(bundleResourceKey: String?): String {
        return getImgDynamicCDN()?.let { imgCDNPrefix ->
            "$imgCDNPrefix/$bundleResourceKey"
        } ?: "${cdnPrefixUrl}img/$bundleResourceKey"
    }

    override fun fetchWholeUrlForImgWithSuffix(uri: String?): String {
        return "${fetchWholeUrlForImg(uri)}~noop.image"
    }

    override fun fetchWholeUrlForWebpWithSuffix(uri: String?, width: Int, height: Int): String {
        // For example, width 100 and height 50 append ~100x50.webp to the image URL.
        return "${fetchWholeUrlForImg(uri)}~${width}x${height}.webp"
    }

    override fun fetchWholeUrlForWebpWithSuffix(uri: String?): String {
        return "${fetchWholeUrlForImg(uri)}~noop.webp"
    }

    override fun fetchWholeUrlForObjBackup(bundleResourceKey: String?): MutableList<String> {
        return ArrayList<String>().apply {
            for (backupCdnPrefix in cdnPrefixUrls) {
                // Skips the primary prefix so only alternates are returned, and an empty prefix
                // list yields an empty result.
                if (cdnPrefixUrl != backupCdnPrefix) {
                    add("${backupCdnPrefix}obj/$bundleResourceKey")
                }
            }
        }
    }

    override fun fetchWholeUrlForUploadImg(bundleResourceKey: String?): String {
        // The dynamic image domain takes precedence here as well, and only the fallback uses the
        // separate upload prefix.
        return getImgDynamicCDN()?.let { imgCDNPrefix ->
            "$imgCDNPrefix/$bundleResourceKey"
        } ?: "${cdnPrefixUrlUpload}img/$bundleResourceKey"
    }

    override fun fetchWholeUrlForUploadImgWithSuffix(uri: String?): String {
        return "${fetchWholeUrlForUploadImg(uri)}~noop.image"
    }

    override fun fetchWholeUrlForObjOrOrigin(url: String?): String? {
        // Absolute http or https URLs are returned unchanged, while a null url falls through and
        // ends in obj/null.
        if (url?.startsWith("http://") == true ||
            url?.startsWith("https://") == true) return url
        return getObjDynamicCDN()?.let { objCDNPrefix ->
            "$objCDNPrefix/$url"
        } ?: "${cdnPrefixUrl}obj/$url"
    }

    override fun refreshCDN() {
        // Exceptions from the refresh are logged rather than thrown to the caller.
        try {
            dynamicCDNService.refreshCDNCache()
        } catch (e: Exception) {
            LogDelegator.e("CDN", e, "refreshCDN error: ${e.message}")
        }
    }

    /**
     * Read on first use and then kept for the object's lifetime, so later provider changes are not
     * picked up.
     */
    private val cdnPrefixUrls: List<String> by lazy {
        CDNConfigProviderDelegator.getCdnPrefixUrls()
    }

    private val cdnPrefixUrl: String by lazy {
        CDNConfigProviderDelegator.getCdnPrefixUrl()
    }

    private val cdnPrefixUrlUpload: String by lazy {
        CDNConfigProviderDelegator.getImageCdnPrefixUrl()
    }

    private val dynamicCDNService: IDynamicCDNApi by lazy {
        CDNConfigProviderDelegator.getDynamicCDNService()
    }

    /** 判断是否开启动态CDN **/
    private fun enableDynamicCDN(): Boolean {
        return CDNConfigProviderDelegator.enableDynamicCDN()
    }

    private fun getObjDynamicCDN(): String? {
        var cdnDomain: String? = null
        if (enableDynamicCDN()) {
            val objCDNDomains = dynamicCDNService.getObjCDNDomains()
            // Only the first domain is used, and an empty list or a blank first entry leaves the
            // result null, so callers fall back to the static prefix.
            val firstDomain: String? = if (objCDNDomains.isNotEmpty()) objCDNDomains[0] else null
            if (!firstDomain.isNullOrBlank()) {
                cdnDomain = "https://$firstDomain/obj"
            }
        }
        return cdnDomain
    }

    private fun getImgDynamicCDN(): String? {
        var cdnDomain: String? = null
        if (enableDynamicCDN()) {
            val imageCDNDomains = dynamicCDNService.getImageCDNDomains()
            val firstDomain: String? = if (imageCDNDomains.isNotEmpty()) imageCDNDomains[0] else null
            if (!firstDomain.isNullOrBlank()) {
                // This mirrors getObjDynamicCDN, but uses the image domain list and an /img path.
                cdnDomain = "https://$firstDomain/img"
            }
        }
        return cdnDomain
    }

}
