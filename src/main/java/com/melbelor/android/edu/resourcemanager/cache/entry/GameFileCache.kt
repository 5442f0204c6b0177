/*
 * Caches one game media file, copied as-is to res_game_cache_/cacheCache/md5 of the
 * prefix-stripped url. It counts as cached when that file exists.
 */
package com.melbelor.android.edu.resourcemanager.cache.entry

import com.melbelor.android.edu.resourcemanager.ResourceCacheManager
import com.melbelor.android.edu.resourcemanager.cache.base.FileCopyCache
import com.melbelor.android.edu.resourcemanager.utils.Md5Utils
import com.melbelor.android.edu.resourcemanager.utils.UrlUtils2
import java.io.File

internal class GameFileCache(
    private val cacheCache: String,
    private val compressUrl: String,
    private val backupUrls: List<String>?
) : FileCopyCache() {

    override fun getUrl(): String {
        return compressUrl
    }

    override fun getBackupUrls(): List<String>? {
        return backupUrls
    }

    override fun getCacheFile(): File? {
        return if(ResourceCacheManager.getCacheDir("res_game_cache_") == null) null
        else {
            // The root directory is looked up twice, once for the null check and once here with
            // !!.
            File(ResourceCacheManager.getCacheDir("res_game_cache_")!!.absolutePath, cacheCache).apply {
                // Resolving the path creates the cacheCache subfolder as a side effect. The target
                // file itself appears only after a download is copied.
                if(!exists()) {
                    mkdirs()
                }
            }.run {
                File(this, Md5Utils.md5(UrlUtils2.stripUrlPrefix(compressUrl)))
            }
        }
    }
}
