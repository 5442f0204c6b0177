/*
 * Caches a facsimile zip extracted under facsimile_preload_res_, in a folder named by the md5 of
 * the prefix-stripped url. Resolving that folder creates it. With a null or empty url, the whole
 * facsimile directory is the cache location. The entry counts as cached only when every file from
 * getSuccessFlagFiles exists.
 */
package com.melbelor.android.edu.resourcemanager.cache.entry

import com.melbelor.android.edu.resourcemanager.ResourceCacheManager
import com.melbelor.android.edu.resourcemanager.cache.base.SuccessFlagCache
import com.melbelor.android.edu.resourcemanager.utils.Md5Utils
import com.melbelor.android.edu.resourcemanager.utils.UrlUtils2
import java.io.File

internal class FacsimileCache(
    private val compressUrl: String? = null,
    private val backupUrls: List<String>? = null,
) : SuccessFlagCache() {

    override fun getUrl(): String? {
        return compressUrl
    }

    override fun getBackupUrls(): List<String>? {
        return backupUrls
    }

    override fun getCacheFile(): File? {
        // A missing root yields null. A null or empty url falls back to the root itself.
        return if(ResourceCacheManager.getCacheDir("facsimile_preload_res_") == null) null
        else if(compressUrl.isNullOrEmpty()) ResourceCacheManager.getCacheDir("facsimile_preload_res_")
        else {
            File(ResourceCacheManager.getCacheDir("facsimile_preload_res_"), Md5Utils.md5(UrlUtils2.stripUrlPrefix(compressUrl))).apply {
                if(!exists()) {
                    // Because every resolve creates the folder, its existence alone never means
                    // cached, and isCached relies on the flag files instead.
                    mkdirs()
                }
            }
        }
    }

    override fun getSuccessFlagFiles(): List<File> {
        return getCacheFile()?.let { cacheFile ->
            super.getSuccessFlagFiles().toMutableList().apply {
                if(compressUrl != null) {
                    // This second flag sits at root/hash/hash/success_flag_ beside the default
                    // root/hash/success_flag_, and both must exist to count as cached. With a null
                    // url, only the default flag is used.
                    add(File(cacheFile, Md5Utils.md5(UrlUtils2.stripUrlPrefix(compressUrl)) + "/success_flag_"))
                }
            }
        } ?: emptyList()
    }
}
