package com.melbelor.android.edu.resourcemanager.cache.base

import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.melbelor.android.edu.resourcemanager.download.DownloadListenerAdapter
import com.melbelor.android.edu.resourcemanager.download.DownloadStarter
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File
import java.io.IOException
import kotlin.io.deleteRecursively

/**
 * A cache entry is a abstract specific target file/folder
 *  which if not present, will be downloaded from the given url.
 * It may reside directly in the cache directory, or the file
 *  will be extracted from a zip file.
 */
abstract class CacheEntry {

    /**
     * Gets the url of the cache entry, which will
     *  be downloaded and stored to the cache location.
     */
    abstract fun getUrl(): String?

    /**
     * Gets the backup urls of the cache entry.
     */
    open fun getBackupUrls(): List<String>? = null

    /**
     * Gets the cached file (or directory) location.
     */
    abstract fun getCacheFile(): File?

    /**
     * Check if the cache file is already present, and will not
     *  be downloaded/extracted again if so.
     * @return True if present, false otherwise.
     */
    open fun isCached(): Boolean {
        // A null cache location counts as not cached.
        return getCacheFile()?.exists() ?: false
    }

    /**
     * Downloads the entry if it is not cached yet.
     */
    fun preload(callback: PreloadCallback? = null): Pair<Int,IDownloadListener>? {

        // A cached entry reports start, 100% progress and success at once. It returns null because
        // no download task was started.
        if (isCached()) {
            callback?.onStart()
            callback?.onProgress(100)
            callback?.onPreloadFinish(true)
            return null
        }

        val url = getUrl()

        if (url != null) {
            val cacheFile = getCacheFile()

            if (cacheFile != null) {

                // Only start, progress, success and failure are forwarded to callback; the other
                // download events are ignored.
                val listener = object : DownloadListenerAdapter() {
                    override fun onSuccessed(downloadInfo: DownloadInfo?) {
                        var ready = false
                        downloadInfo?.let {
                            val fileCache = File(it.getTargetFilePath())
                            try {
                                // Anything already at the cache location is deleted first, so old
                                // files cannot mix with the new download.
                                cacheFile.deleteRecursively()
                                // If the copy returns false or throws, clear removes the partial
                                // entry and its flags.
                                if(copyFile(fileCache, cacheFile)) {
                                    onCacheReady()
                                    ready = true
                                } else {
                                    clear()
                                }
                            } catch (e: Exception) {
                                clear()
                                e.printStackTrace()
                            }
                        }
                        callback?.onPreloadFinish(ready)
                    }

                    override fun onFailed(
                        downloadInfo: DownloadInfo?,
                        baseException: BaseException?,
                    ) {
                        callback?.onPreloadFinish(false, baseException)
                    }

                    override fun onProgress(downloadInfo: DownloadInfo?) {
                        downloadInfo?.let {
                            val progress = it.getDownloadProcess()
                            callback?.onProgress(progress)
                        }
                    }

                    override fun onStart(downloadInfo: DownloadInfo?) {
                        callback?.onStart()
                    }
                }

                // Returns the download id with the listener, which together identify this download
                // task.
                return DownloadStarter.startDownload(url, getBackupUrls(), listener)
            }
        }
        // A null url or a null cache location starts nothing, and callback is never called.
        return null
    }

    /**
     * Returns the cache file only if it is cached, null otherwise.
     */
    val cachedFile: File?
        // Checks isCached first, so a folder without its flags is not returned.
        get() = if(!isCached()) null else getCacheFile()

    /**
     * Called when a cache file was unzipped, downloaded, or copied into cache directory.
     */
    open fun onCacheReady() {}

    /**
     * Do extra cache invalidation here.
     */
    open fun invalidateCache() {}

    /**
     * Copy file from downloaded src file to cache file.
     *
     * @return True if successfully copied, false otherwise.
     */
    @Throws(IOException::class)
    abstract fun copyFile(src: File, dst: File): Boolean

    /**
     * Deletes the file or folder, then runs invalidateCache. Exceptions are printed, not rethrown.
     */
    fun clear() {
        try {
            getCacheFile()?.deleteRecursively()
            invalidateCache()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
