/*
 * Declares a service contract for URL lookups keyed by a resource key, in two groups: one for
 * objects and one for images that also take an extra string. Each group has a whole-URL fetch, a
 * next-URL fetch and a backup-list fetch, plus a reverse lookup from a URL to its key.
 */
package com.bytedance.minddance.android.cdn.api

import com.bytedance.news.common.service.manager.IService

interface IUrlConverter : IService {
    /**
     * Every result is nullable, so callers must handle a missing URL or list.
     */
    fun fetchWholeUrlForObj(resourceKey: String): String?

    fun fetchWholeUrlForObjBackup(resourceKey: String, currentUrl: String): List<String>?

    fun fetchNextUrlForObj(resourceKey: String, currentUrl: String): String?

    fun getResourceKeyFromWholeUrlForObj(resultUrl: String?): String?



    /**
     * 取提供给图片的地址
     */
    fun fetchWholeUrlForImg(resourceKey: String, extra: String): String?

    fun fetchNextUrlForImg(resourceKey: String, currentUrl: String, extra: String): String?

    fun fetchWholeUrlForImgBackUp(resourceKey: String, currentUrl: String, extra: String): List<String>?

    fun fetchAllWholeUrlForImg(resourceKey: String, extra: String): List<String>?
}
