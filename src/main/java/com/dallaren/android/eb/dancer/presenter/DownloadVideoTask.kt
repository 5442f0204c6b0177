/*
 * Runs once per save on a worker thread. A cached file goes straight to the album copy; otherwise
 * the play url is looked up synchronously, the download is started, and the album copy follows its
 * success on the downloader's thread. It shares two volatile fields with the presenter: it writes
 * downloadId so that cancelDownload can stop the download, and it reads canceled between steps.
 */
package com.dallaren.android.eb.dancer.presenter

import android.app.Activity
import com.selrirex.android.network.ExTTNetworkUtil
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dancer.DownloadCacheHolder
import com.dallaren.android.eb.dancer.view.DancerView
import com.dallaren.android.eb.store.SaveMediaFileImpl
import com.dallaren.android.eb.store.api.ISaveMediaListener
import com.dallaren.android.mediaplayer.audio.TransformVidUtils
import com.dallaren.android.mediaplayer.callback.OnUrlRequestCallback
import com.dallaren.android.mediaplayer.convert.MediaUrlBuilder
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File

/**
 * Saves a dance work to the album: its stream is found by the video id through the play API,
 * downloaded into the work's cache file ([DownloadCacheHolder]) and copied to the album. Runs off
 * the main thread; [listener] hears each step, and a cancel from the presenter stops it.
 */
class DownloadVideoTask(
    private val presenter: VideoRecorderPresenter,
    private val activity: Activity,
    private val videoId: String,
    private val listener: DancerView
) : Runnable {

    override fun run() {
        listener.onDownloadStart()
        val file = File(DownloadCacheHolder.getVideoPath(videoId))
        // An earlier download of this work is reused without any network call.
        if (file.exists()) {
            saveToAlbum(file)
            return
        }
        // fetchVideoInfo blocks while the callback fetches the play API with a plain GET; a null
        // body becomes an empty string.
        val url = TransformVidUtils.fetchVideoInfo(MediaUrlBuilder().buildPlayUrl(videoId, null), true,
            object : OnUrlRequestCallback {
                override fun onRequestResponse(url: String): String =
                    ExTTNetworkUtil.executeGet(-1, url, emptyList(), false, null).body() ?: ""
            })
        // Checked after the blocking lookup, so a cancel made during it ends here, before any
        // download starts.
        if (presenter.canceled) {
            listener.onDownloadCanceled()
            return
        }
        // An empty url is reported as failure -1.
        if (url.isEmpty()) {
            listener.onDownloadFailed(-1, activity.getString(R.string.dance_save_failed))
            return
        }
        file.parentFile?.mkdirs()
        // The id is kept for cancelDownload, and each final callback sets it back to 0.
        presenter.downloadId = Downloader.with(activity)
            .url(url)
            .name(file.name)
            .savePath(file.parent)
            .subThreadListener(object : AbsDownloadListener() {
                override fun onProgress(info: DownloadInfo) {
                    // Skipped while the size is unknown: 5 MB of 20 MB gives 25.
                    if (info.totalBytes > 0) {
                        listener.onDownloadProgress((info.curBytes * 100 / info.totalBytes).toInt())
                    }
                }

                override fun onSuccessed(info: DownloadInfo) {
                    presenter.downloadId = 0
                    // A cancel that came too late to stop the download still deletes the file, so
                    // it is not reused as the cached copy.
                    if (presenter.canceled) {
                        file.delete()
                        listener.onDownloadCanceled()
                    } else {
                        saveToAlbum(file)
                    }
                }

                override fun onFailed(info: DownloadInfo, e: BaseException) {
                    presenter.downloadId = 0
                    listener.onDownloadFailed(e.errorCode, activity.getString(R.string.dance_save_failed))
                }

                override fun onCanceled(info: DownloadInfo) {
                    presenter.downloadId = 0
                    listener.onDownloadCanceled()
                }
            })
            .download()
    }

    private fun saveToAlbum(file: File) {
        SaveMediaFileImpl.copyMp4ToDCIM(file.absolutePath, "dance_${videoId}.mp4", object : ISaveMediaListener {
            override fun saveSuccess() {
                listener.onDownloadSuccess()
            }

            override fun saveFailed() {
                // A failed album copy reports -2, unlike the -1 of a failed lookup.
                listener.onDownloadFailed(-2, activity.getString(R.string.dance_save_failed))
            }
        })
    }
}
