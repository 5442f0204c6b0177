/*
 * Holds the cache settings that ResourceManagerFacade.init fills in (context, size limit,
 * subdirectory) and uses them to locate, create, list and trim the per-business cache folders
 * under filesDir. getCacheDir returns null until context is set.
 */
package com.melbelor.android.edu.resourcemanager

import android.content.Context
import com.melbelor.android.edu.resourcemanager.utils.FileUtils
import java.io.File
import java.util.Arrays

object ResourceCacheManager {

    internal var context: Context? = null

    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes; init replaces it with config.getMaxCacheSize().
     */
    internal var maxCacheBytes = 1024 * 1024 * 1024L
    // 默认最多 1 G

    internal var cacheSubDir: String? = null

    /**
     * Builds filesDir/businessTag, or filesDir/cacheSubDir/businessTag when a subdirectory is set.
     * A plain file already at that path is deleted and a directory is created in its place, but
     * the mkdirs result is not checked.
     */
    fun getCacheDir(businessTag: String): File? {
        return context?.run {
            val bDir = if (cacheSubDir.isNullOrEmpty()) {
                File(this.filesDir, businessTag)
            } else {
                File(this.filesDir, "${cacheSubDir}${File.separator}${businessTag}")
            }
            if (!bDir.isDirectory) {
                bDir.delete()
            }
            if (!bDir.exists()) {
                bDir.mkdirs()
            }
            bDir
        }
    }

    /**
     * Returns early when dir is null, empty, or holds fewer entries than cacheFragmentLimit; with
     * a limit of 3, two entries return and three entries proceed. After that it deletes the oldest
     * subdirectories one at a time, recomputing the total size each pass, until that size is
     * within maxLimitSize. Plain files are never deleted but still count toward the size, and any
     * exception is only printed.
     */
    fun trimCacheDir(dir: File?, cacheFragmentLimit: Int, maxLimitSize: Long) {
        dir ?: return
        try {
            val cacheFragments = dir.listFiles()
            if (cacheFragments.isNullOrEmpty()) {
                return
            }
            val overSize = cacheFragments.size - cacheFragmentLimit
            if (overSize < 0) {
                return
            }
            Arrays.sort(cacheFragments, OldestFirstComparator)
            var index = 0
            while (index < cacheFragments.size && FileUtils.getTotalSize(dir) > maxLimitSize) {
                // 从时间最久的开始删除
                if (cacheFragments[index].isDirectory) {
                    cacheFragments[index].deleteRecursively()
                }
                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The five user-facing cache folders; asking for them also creates them, and the list is empty
     * while context is null.
     */
    fun getUserCacheDirs(): List<File> {
        return listOfNotNull(
            getCacheDir("normal_"),
            getCacheDir("cache_"),
            getCacheDir("download_"),
            getCacheDir("res_game_cache_"),
            getCacheDir("audio_cache_name_")
        )
    }
}
