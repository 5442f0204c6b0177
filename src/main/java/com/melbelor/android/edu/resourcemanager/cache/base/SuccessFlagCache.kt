package com.melbelor.android.edu.resourcemanager.cache.base

import com.melbelor.android.edu.resourcemanager.utils.FileUtils
import com.melbelor.android.edu.resourcemanager.utils.ZipExtractor
import java.io.File
import java.io.IOException

/**
 * A cache entry where a file (or directory) extracted
 *  from a zip archive in downloaded location to cache location,
 *  then relies on success-flag file existence to determine complete
 *  cache existence.
 */
abstract class SuccessFlagCache : CacheEntry() {

    @Throws(IOException::class)
    override fun copyFile(src: File, dst: File): Boolean {
        // Returns ZipExtractor.unzip's result; false makes CacheEntry clear the entry.
        return ZipExtractor.unzip(src, dst)
    }

    /* If a ZIP archive was decoded successfully, we place a
     *  success-tag file at the location once unzipped.
     * Some zip archives may have multiple target directories,
     *  so we allow overriding this method and return multiple flag files
     *  instead in special cases.
     */
    open fun getSuccessFlagFiles(): List<File> {
        val file = getCacheFile()
        if (file != null) {
            // The default flag is success_flag_ inside the cache folder. A null cache location
            // yields no flags.
            return listOf(File(file, "success_flag_"))
        }
        return emptyList()
    }

    /**
     * Checks if all success flag files are present.
     */
    override fun isCached(): Boolean {

        val flagFiles = getSuccessFlagFiles()

        return if(flagFiles.isNotEmpty()) {
            flagFiles.asReversed().all { flagFile ->
                FileUtils.isExistingFile(flagFile)
            }
        } else {
            // With no flag files, the entry does not count as cached.
            false
        }
    }

    /**
     * Ensures every success-flag file exists.
     */
    override fun onCacheReady() {
        for (flagFile in getSuccessFlagFiles()) {
            // Flag creation and deletion both take FileUtils.lock, so they never run at the same
            // time.
            synchronized(FileUtils.lock) {
                FileUtils.ensureFile(flagFile)
            }
        }
    }

    /**
     * Removes only the flags; clear deletes the folder itself before calling this.
     */
    override fun invalidateCache() {
        for (flagFile in getSuccessFlagFiles()) {
            synchronized(FileUtils.lock) {
                try {
                    flagFile.delete()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }

}
