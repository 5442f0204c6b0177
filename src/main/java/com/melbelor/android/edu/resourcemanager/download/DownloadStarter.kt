/*
 * Starts a download through Downloader and returns its id paired with the same listener.
 * CacheEntry.preload hands that pair back to its caller.
 */
package com.melbelor.android.edu.resourcemanager.download

import android.content.Context
import com.melbelor.android.edu.resourcemanager.ResourceCacheManager
import com.melbelor.android.edu.resourcemanager.utils.Md5Utils
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader

internal object DownloadStarter {

    /**
     * Must be assigned before the first startDownload call, or accessing this lateinit property
     * throws.
     */
    lateinit var context: Context

    // Returns (downloadId:Int, listener)
    fun startDownload(
        url: String,
        backUpUrls: List<String>?,
        listener: IDownloadListener,
        savePath: String? = null
    ): Pair<Int,IDownloadListener> {

        // The file is named by the md5 of the primary url and is saved to the download_ cache
        // directory unless savePath is given. The primary url and the backup urls each get three
        // retries.
        val id = Downloader.with(context)
            .url(url)
            .name(Md5Utils.md5(url))
            .savePath(savePath ?: ResourceCacheManager.getCacheDir("download_")?.absolutePath)
            .needHttpsToHttpRetry(true)
            .retryCount(3)
            .subThreadListener(listener)
            .backUpUrls(backUpUrls)
            .backUpUrlRetryCount(3)
            .addListenerToSameTask(true)
            .download()

        return Pair(id,listener)
    }
}
