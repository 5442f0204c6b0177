/*
 * Caches a game zip extracted to res_game_cache_/cacheCache/md5 of the prefix-stripped url. It
 * counts as cached once that folder holds its success_flag_.
 */
package com.melbelor.android.edu.resourcemanager.cache.entry

import com.melbelor.android.edu.resourcemanager.ResourceCacheManager
import com.melbelor.android.edu.resourcemanager.cache.base.SuccessFlagCache
import com.melbelor.android.edu.resourcemanager.utils.Md5Utils
import com.melbelor.android.edu.resourcemanager.utils.UrlUtils2
import java.io.File

internal class GameFolderCache(
    private val cacheCache: String,
    private val compressUrl: String,
    private val backupUrls: List<String>?,
) : SuccessFlagCache() {

    override fun getUrl(): String {
        return compressUrl
    }

    override fun getBackupUrls(): List<String>? {
        return backupUrls
    }

    override fun getCacheFile(): File? {
        return if(ResourceCacheManager.getCacheDir("res_game_cache_") == null) null
        else {
            // The cacheCache subfolder is created whenever the path is resolved, even if no
            // download ever happens.
            File(ResourceCacheManager.getCacheDir("res_game_cache_")!!.absolutePath, cacheCache).apply {
                if(!exists()) {
                    mkdirs()
                }
            }.run {
                // This is the same path GameFileCache builds for equal cacheCache and url, but
                // here it is a folder holding the extracted archive and its flag.
                File(this, Md5Utils.md5(UrlUtils2.stripUrlPrefix(compressUrl)))
            }
        }
    }
}
