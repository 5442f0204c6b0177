/*
 * Implements every IDownloadListener callback as a no-op. Subclasses, such as the listener in
 * CacheEntry.preload, override only the events they need: start, progress, success and failure.
 * Events left unoverridden, such as pause, cancel, retry and first success, are dropped.
 */
package com.melbelor.android.edu.resourcemanager.download

import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

open class DownloadListenerAdapter : IDownloadListener {
    override fun onPrepare(downloadInfo: DownloadInfo?) {
    }

    override fun onStart(downloadInfo: DownloadInfo?) {
    }

    override fun onProgress(downloadInfo: DownloadInfo?) {
    }

    override fun onFailed(
        downloadInfo: DownloadInfo?,
        baseException: BaseException?,
    ) {
    }

    /**
     * CacheEntry overrides this method to copy or unzip the finished download into the cache
     * location.
     */
    override fun onSuccessed(downloadInfo: DownloadInfo?) {
    }

    override fun onFirstStart(downloadInfo: DownloadInfo?) {
    }

    override fun onFirstSuccess(downloadInfo: DownloadInfo?) {
    }

    override fun onPause(downloadInfo: DownloadInfo?) {
    }

    override fun onCanceled(downloadInfo: DownloadInfo?) {
    }

    override fun onRetry(
        downloadInfo: DownloadInfo?,
        baseException: BaseException?,
    ) {
    }

    override fun onRetryDelay(
        downloadInfo: DownloadInfo?,
        baseException: BaseException?,
    ) {
    }
}
