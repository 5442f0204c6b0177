/*
 * Contract for turning resource keys, URIs and URLs into full image, WebP, upload and object URLs.
 * Inputs and results are nullable, and the backup lookup returns a list whose entries may be null.
 * CDNUrlConvertUtilsDel forwards calls to the registered implementation.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService

interface ICDNUrlConvertUtils : IService {
    fun fetchWholeUrlForImg(bundleResourceKey: String?): String?

    fun fetchWholeUrlForWebpWithSuffix(uri: String?): String?

    fun fetchWholeUrlForWebpWithSuffix(
        uri: String?,
        width: Int,
        height: Int
    ): String?

    fun fetchWholeUrlForUploadImgWithSuffix(uri: String?): String?

    fun fetchWholeUrlForUploadImg(bundleResourceKey: String?): String?

    fun fetchWholeUrlForImgWithSuffix(uri: String?): String?

    fun fetchWholeUrlForObjOrOrigin(url: String?): String?

    fun fetchWholeUrlForObj(bundleResourceKey: String?): String?

    // 备份链
    fun fetchWholeUrlForObjBackup(bundleResourceKey: String?): List<String?>

    val CDNPrefixUrl: String

    fun refreshCDN()
}
