/*
 * CacheConfig given to the resource manager. It fixes the cache key to "eb" and the unzip method
 * to SMART, keeps the interface defaults for backup URLs and maximum cache size, and maps each
 * resource URL to a path through CDNUrlConvertUtilsDel. Every method except getUnzipMethod
 * consults PatchProxy first.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.melbelor.android.edu.resourcemanager.api.CacheConfig
import com.melbelor.android.edu.resourcemanager.api.UnzipMethod

class ResourceManagerCallback : CacheConfig {
    override val cacheKey: String
        get() = "eb"

    override fun getBackupUrls(url: String): List<String>? {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 8898)
        return if (result.isSupported)
            // The cast is unchecked, so a proxy result of the wrong element type only fails when
            // the list is read.
            result.result as List<String>?
        else
            super.getBackupUrls(url)
    }

    override fun getMaxCacheSize(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8896)
        return if (result.isSupported)
            result.result as Long
        else
            super.getMaxCacheSize()
    }

    /**
     * Not routed through PatchProxy, so it returns SMART on every call.
     */
    override fun getUnzipMethod(): UnzipMethod {
        return UnzipMethod.SMART
    }

    override fun resolveCachePath(url: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 8897)
        return if (result.isSupported)
            result.result as String
        else
            CDNUrlConvertUtilsDel.fetchWholeUrlForObj(url)!!
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
