/*
 * Builds full URLs by joining a CDN prefix from CDNConfigProviderDelegator with "img/" or "obj/"
 * and the resource key. Sized image URLs are passed on to ImageUrlPackerDelegator, and backup
 * object URLs come from CDNUrlConvertUtils.
 */
package com.dallaren.android.network

import com.selrirex.android.network.CDNConfigProviderDelegator
import com.selrirex.android.network.CDNUrlConvertUtils

/** 图片转换类 */
object UrlConverterImpl : IUrlConverter {

    /**
     * Fetched once on first use and then cached; it is joined with no separator, so prefix P gives
     * "Pobj/key".
     */
    private val CDN_PREFIX_URL by lazy {
        CDNConfigProviderDelegator.getCdnPrefixUrl()
    }

    private val CDN_PREFIX_IMAGE_URL by lazy {
        CDNConfigProviderDelegator.getImageCdnPrefixUrl()
    }

    @JvmStatic
    fun getInst() = this

    /** 模型类 */
    override fun fetchWholeUrlForObj(bundleResourceKey: String): String = "${CDN_PREFIX_URL}obj/$bundleResourceKey"

    /** 图片类 */
    override fun fetchWholeUrlForImage(resourceKey: String): String = "${CDN_PREFIX_IMAGE_URL}img/$resourceKey"

    /** 图片类，支持参数 */
    override fun fetchWholeUrlForImageWithSize(uri: String, size: Int): String {
        val rawUrl = fetchWholeUrlForImage(uri)

        // Sizing is left to the packer found by impl(); with ImageUrlPackerImpl, size 200 gives
        // "Pimg/key~200x0.webp" and -1 leaves the URL unsized.
        return ImageUrlPackerDelegator.width(size, rawUrl)
    }

    /**
     * 模型类备用域名Url
     * @param bundleResourceKey 资源名
     * @return 模型类备用域名Url列表
     */
    override fun fetchWholeUrlForObjBackup(bundleResourceKey: String): List<String> =
        CDNUrlConvertUtils.fetchWholeUrlForObjBackup(bundleResourceKey)
}
