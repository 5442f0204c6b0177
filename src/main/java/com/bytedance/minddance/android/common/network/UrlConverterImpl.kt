package com.bytedance.minddance.android.common.network

import android.text.TextUtils
import com.bytedance.minddance.android.cdn.api.IUrlConverter
import com.selrirex.android.network.CDNConfigProviderDelegator
import com.dallaren.android.log.LogDelegator

object UrlConverterImpl : IUrlConverter {
    private val TAG = "UrlConverterImpl"

    @JvmStatic
    fun getInst() = this


    private fun domainToUrl(domain: String, type: String, resourceKey: String, extra: String = ""): String {
        return if (CDNConfigProviderDelegator.isBoe()) {
            "http://$domain/$type/$resourceKey$extra"
        } else {
            "https://$domain/$type/$resourceKey$extra"
        }
    }

    /**
     * Only URLs under the first obj domain are recognized, with either scheme and regardless of
     * isBoe. Any other URL gives "".
     */
    override fun getResourceKeyFromWholeUrlForObj(resultUrl: String?): String {
        var resourceKey = ""
        val objCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getObjCDNDomains()
        if (resultUrl.isNullOrEmpty() || objCDNDomains.isNullOrEmpty()) return resourceKey
        val prefixHttp = "http://${objCDNDomains[0]}/obj/"
        val prefixHttps = "https://${objCDNDomains[0]}/obj/"
        if (resultUrl.startsWith(prefixHttp)) {
            val end = if (-1 == resultUrl.indexOf("/", prefixHttp.length)) resultUrl.length else resultUrl.indexOf("/", prefixHttp.length)
            resourceKey = resultUrl.substring(prefixHttp.length, end)
        } else if (resultUrl.startsWith(prefixHttps)) {
            val end = if (-1 == resultUrl.indexOf("/", prefixHttps.length)) resultUrl.length else resultUrl.indexOf("/", prefixHttps.length)
            resourceKey = resultUrl.substring(prefixHttps.length, end)
        }
        LogDelegator.d(TAG, "resourceKey数据${resourceKey}")
        return resourceKey
    }

    /**
     * fetchIndex is 0, so this always builds the URL on the first obj domain.
     */
    override fun fetchWholeUrlForObj(resourceKey: String): String {
        val objCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getObjCDNDomains()
        return if (TextUtils.isEmpty(resourceKey) || objCDNDomains.isNullOrEmpty()) ""
        else domainToUrl(objCDNDomains[fetchIndex], "obj", resourceKey).also {
            LogDelegator.d(TAG, "fetch的obj数据${it}")
        }
    }

    override fun fetchWholeUrlForImg(resourceKey: String, extra: String): String {
        val imgCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getImageCDNDomains()
        return if (resourceKey.isNullOrEmpty() || imgCDNDomains.isNullOrEmpty()) ""
        else domainToUrl(imgCDNDomains[fetchIndex], "img", resourceKey, extra).also {
            LogDelegator.d(TAG, "fetch的img数据${it}")
        }
    }


    /**
     * Returns one URL per domain in list order and leaves out any URL equal to currentUrl. If
     * currentUrl matches no domain, every domain's URL is returned.
     */
    override fun fetchWholeUrlForObjBackup(resourceKey: String, currentUrl: String): List<String> {
        val backupList = mutableListOf<String>()
        val objCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getObjCDNDomains()
        if (!TextUtils.isEmpty(resourceKey) && !objCDNDomains.isNullOrEmpty()) {
            objCDNDomains.forEach { domain ->
                domainToUrl(domain, "obj", resourceKey).also {
                    if (it != currentUrl) {
                        backupList.add(it)
                    }
                }
            }
            LogDelegator.d(TAG, "fetch的objBackup${backupList}")
        }
        return backupList
    }

    override fun fetchWholeUrlForImgBackUp(
        resourceKey: String,
        currentUrl: String,
        extra: String
    ): List<String> {
        val backupList = mutableListOf<String>()
        val imgCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getImageCDNDomains()
        if (!resourceKey.isNullOrEmpty() && !imgCDNDomains.isNullOrEmpty()) {
            imgCDNDomains.forEach { domain ->
                domainToUrl(domain, "img", resourceKey, extra).also {
                    if (it != currentUrl) {
                        backupList.add(it)
                    }
                }
            }
            LogDelegator.d(TAG, "fetch的imgBackup${backupList}")
        }
        return backupList
    }

    /**
     * With domains [a, b, c] and currentUrl built on c, the match is at position 2 and (2+1)%3
     * selects a. A single domain returns the same URL. A currentUrl that matches no domain is
     * returned unchanged.
     */
    override fun fetchNextUrlForObj(resourceKey: String, currentUrl: String): String {
        val objCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getObjCDNDomains()
        if (!TextUtils.isEmpty(resourceKey) && !objCDNDomains.isNullOrEmpty()) {
            var currentPosition = 0
            objCDNDomains.forEach { domain ->
                val domainUrl = domainToUrl(domain, "obj", resourceKey)
                if (currentUrl == domainUrl) {
                    // forEach is inline, so this return leaves the whole function at the first
                    // matching domain.
                    return domainToUrl(objCDNDomains[nextPosition(currentPosition, objCDNDomains.size)], "obj", resourceKey).also {
                        LogDelegator.d(TAG, "next的obj${it}")
                    }
                }
                currentPosition++
            }
            LogDelegator.d(TAG, "next的obj${currentUrl}")
            return currentUrl
        }
        return ""
    }

    /**
     * Works like fetchNextUrlForObj. currentUrl only matches when it was built with the same
     * extra.
     */
    override fun fetchNextUrlForImg(resourceKey: String, currentUrl: String, extra: String): String {
        val imgCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getImageCDNDomains()
        if (!resourceKey.isNullOrEmpty() && !imgCDNDomains.isNullOrEmpty()) {
            var currentPosition = 0
            imgCDNDomains.forEach { domain ->
                val domainUrl = domainToUrl(domain, "img", resourceKey, extra)
                if (currentUrl == domainUrl) {
                    return domainToUrl(imgCDNDomains[nextPosition(currentPosition, imgCDNDomains.size)], "img", resourceKey, extra).also {
                        LogDelegator.d(TAG, "next的img${it}")
                    }
                }
                currentPosition++
            }
            LogDelegator.d(TAG, "next的img${currentUrl}")
            return currentUrl
        }
        return ""
    }


    /**
     * maxPos is never zero here, because both callers only reach this after checking that the
     * domain list is non-empty.
     */
    private fun nextPosition(pos: Int, maxPos: Int): Int {
        return (pos + 1) % maxPos
    }

    /**
     * Unlike the backup methods, this keeps every domain's URL, including the first, in list
     * order.
     */
    override fun fetchAllWholeUrlForImg(resourceKey: String, extra: String): List<String> {
        val imgCDNDomains = CDNConfigProviderDelegator.getDynamicCDNService().getImageCDNDomains()
        if (!resourceKey.isNullOrEmpty() && !imgCDNDomains.isNullOrEmpty()) {
            val imgAllUrlList = mutableListOf<String>()
            imgCDNDomains.forEach { domain ->
                imgAllUrlList.add(domainToUrl(domain, "img", resourceKey, extra))
            }
            LogDelegator.d(TAG, "fetch整个imgUrls${imgAllUrlList}")
            return imgAllUrlList
        }
        return mutableListOf()
    }

    /**
     * The domain index used by fetchWholeUrlForObj and fetchWholeUrlForImg.
     */
    private const val fetchIndex = 0
}
