/*
 * Caches a game file copied directly into res_game_cache_, named by the md5 of its url.
 */
package com.melbelor.android.edu.resourcemanager.cache.entry

import com.melbelor.android.edu.resourcemanager.ResourceCacheManager
import com.melbelor.android.edu.resourcemanager.cache.base.FileCopyCache
import com.melbelor.android.edu.resourcemanager.utils.Md5Utils
import java.io.File

internal class GameHashedFileCache(
    private val compressUrl: String,
    private val backupUrls: List<String>? = null
) : FileCopyCache() {

    override fun getUrl(): String {
        return compressUrl
    }

    override fun getBackupUrls(): List<String>? {
        return backupUrls
    }

    override fun getCacheFile(): File? {
        val parentFile = ResourceCacheManager.getCacheDir("res_game_cache_")
        return if(parentFile == null) null
        else {
            // Unlike GameFileCache, there is no cacheCache subfolder, and the full url is hashed
            // without stripping its prefix.
            return File(parentFile, Md5Utils.md5(compressUrl))
        }
    }
}
