/*
 * Downloads zipped game resources by url, unpacks them into a per-user folder and reports the
 * outcome to registered callbacks. startDownload first checks for an unpacked folder with a
 * pages.json; on a hit it answers the callback at once, otherwise it registers the callback under
 * the full url, records a ResourceExtInfo and starts the download with one shared listener. That
 * listener runs on the download's thread: it forwards start and progress, and on success unzips
 * into downloadDir, notifies and removes callbacks, deletes the zip and reports timing. Missing or
 * tiny files and most failures re-enter startDownload up to three times, carrying retryCount
 * through downloadInfos.
 */
package com.dallaren.android.eb.game.preload

import com.bytedance.crash.d_2
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.melbelor.android.edu.resourcemanager.utils.Md5Utils
import com.bytedance.minddance.android.common.extend.runSafely
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.game.activity.MiniGameUtils
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.log.LogDelegator
import com.ss.android.socialbase.downloader.constants.DownloadStatus
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.tt.xs.miniapp.util.SandboxDirs
import java.io.File
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

object GamePreLoadManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val TAG = "GamePreLoadManager"

    // Callers add and remove on their thread while the download's thread tells and removes, so the
    // maps are synchronized and a list is told from a snapshot.
    val urlListeners: MutableMap<String?, CopyOnWriteArrayList<PreloadCallback>> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * Keyed by the same full url as urlListeners, it holds the game id, start time and retry count
     * that the listener reads back to decide on retries and to report duration; entries are
     * overwritten by each startDownload and never removed in this object.
     */
    private val downloadInfos: MutableMap<String?, ResourceExtInfo> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * One instance serves every download, so each callback finds its per-url state through the two
     * maps instead of holding any itself.
     */
    private val downloadListener = object : IDownloadListener {
        override fun onFirstStart(downloadInfo: DownloadInfo?) {}

        override fun onStart(downloadInfo: DownloadInfo?) {
            LogDelegator.d(TAG, "onStart=$downloadInfo")
            // A download with no callbacks registered for its url returns here without notifying
            // anyone.
            val listener = urlListeners[downloadInfo?.url] ?: return
            for (callback in listener) {
                callback.onStart()
            }
        }

        override fun onFirstSuccess(downloadInfo: DownloadInfo?) {
            LogDelegator.d(TAG, "onFirstSuccess=$downloadInfo")
        }

        override fun onPrepare(downloadInfo: DownloadInfo?) {
            LogDelegator.d(TAG, "onPrepare=$downloadInfo")
        }

        override fun onRetry(downloadInfo: DownloadInfo?, baseException: BaseException?) {
            LogDelegator.d(TAG, "onRetry=$downloadInfo, $baseException")
        }

        override fun onRetryDelay(downloadInfo: DownloadInfo?, baseException: BaseException?) {
            LogDelegator.d(TAG, "onRetryDelay=$baseException")
        }

        override fun onPause(downloadInfo: DownloadInfo?) {
            LogDelegator.d(TAG, "onPause=$downloadInfo")
        }

        override fun onProgress(downloadInfo: DownloadInfo?) {
            LogDelegator.d(TAG, "onProgress=$downloadInfo， downloadProcess=${downloadInfo?.downloadProcess}")
            // A null info is only logged; progress goes to every callback for the url without
            // removing them, since more events follow.
            if (downloadInfo != null) {
                val downloadProcess = downloadInfo.downloadProcess
                val listener = urlListeners[downloadInfo.url]
                if (listener != null) {
                    for (callback in listener) {
                        callback.onProgress(downloadProcess)
                    }
                }
            }
        }

        override fun onSuccessed(downloadInfo: DownloadInfo?) {
            LogDelegator.d(TAG, "onSuccess=${downloadInfo?.extra}")
            downloadInfo?.let { info ->
                val downloadFile = File(info.targetFilePath)
                // A missing file or one under 100 bytes counts as a bad download; with retryCount
                // starting at 0, bad results restart the download at counts 1, 2 and 3, and a
                // fourth bad result falls through to the unzip step.
                if (!downloadFile.exists() || downloadFile.length() < 100) {
                    downloadInfos[info.url]?.takeIf {
                        it.retryCount < 3
                    }?.let { ext ->
                        ext.retryCount ++
                        Downloader.getInstance(

                            AppConfigDelegate.context
                        ).clearDownloadData(
                            info.id
                        )
                        clearDirtyDir(downloadFile)
                        // No callback is passed, so the callbacks already registered stay under
                        // the url and hear the retried download's result; the return also skips
                        // the reporting below.
                        startDownload(ext.gameId, info.url, retryCount = ext.retryCount)
                        return
                    }
                }
                // These are declared outside try so the finally block can still use them when
                // unzip throws; isSuccess stays false unless unzip returns true.
                var isSuccess = false
                var destFile: File? = null
                var fileLength: Long = 0
                try {
                    // The size is read before the finally block deletes the zip, so the tracker
                    // gets the downloaded length.
                    fileLength = downloadFile.length()
                    // The archive name, after removeUriPrefix and without ".zip", names the unpack
                    // folder, the same name hasValidCache checks, so a successful unzip becomes
                    // the cache that the next call finds.
                    val bookNameWithVersion = MiniGameUtils.removeUriPrefix(info.url)?.replace(".zip", "")
                    if (downloadFile.exists() && bookNameWithVersion != null) {
                        destFile = File(downloadDir, bookNameWithVersion)
                        LogDelegator.d(TAG, "onSuccess url=${info.url}, downloadFile=${downloadFile.absolutePath}, destFile=${destFile.absolutePath}")
                        isSuccess = ZipExtractor.unzip(downloadFile, destFile)
                    }
                } catch (e: Exception) {
                    LogDelegator.e(TAG, e, "")
                } finally {
                    // Running this in finally means listeners hear exactly one result for this
                    // attempt, even if unzip throws; they are removed with it, so a later download
                    // of the url does not reach them.
                    val listener = urlListeners.remove(info.url)
                    if (listener != null) {
                        for (callback in listener) {
                            LogDelegator.d(TAG, "listener=$callback")
                            callback.onPreloadFinish(isSuccess)
                        }
                    }

                    // The zip is deleted whether or not unzip worked; only the unpacked folder is
                    // kept.
                    runSafely {
                        downloadFile.delete()
                    }
                    if (!isSuccess) {
                        d_2.ensureNotReachHere(
                            "解压异常",
                            hashMapOf(
                                "url" to info.url,
                                "targetFilePath" to info.targetFilePath,
                                "destFile" to (destFile?.absolutePath ?: ""),
                                "fileSize" to downloadFile.length().toString()
                            )
                        )
                        // On failure a partly unpacked folder is removed as well, so a later cache
                        // check does not meet half-written files.
                        runSafely {
                            downloadFile.deleteOnExit()
                            destFile?.let { clearDirtyDir(it) }
                        }
                    }
                    // Success is reported as 0 and failure as 1, together with the size read
                    // before deletion.
                    downloadInfos[info.url]?.run {
                        val duration = System.currentTimeMillis() - startTime
                        GameReadingTracker.reportResourceLoad(
                            gameId,
                            duration,
                            if (isSuccess) 0 else 1,
                            fileLength,
                            info.url
                        )
                    }
                }
            }
        }

        override fun onFailed(
            downloadInfo: DownloadInfo?,
            baseException: BaseException?
        ) {
            LogDelegator.d(TAG, "onFailed=$baseException, entity=$downloadInfo")
            // Used when no retry happens. It sends false to listeners and removes them, reports the
            // exception, and tracks the error code with size 0.
            fun sendError() {
                LogDelegator.d(TAG, "sendError onFailed=$baseException")
                downloadInfo?.let { info ->
                    urlListeners.remove(info.url)?.forEach {
                        it.onPreloadFinish(false)
                    }
                }
                d_2.ensureNotReachHere(
                    baseException,
                    "下载异常",
                    hashMapOf("url" to (downloadInfo?.url ?: ""), "targetFilePath" to (downloadInfo?.targetFilePath ?: ""))
                )
                // The download's error code is sent as the status, or null when there is no
                // exception, with a size of 0.
                downloadInfos[downloadInfo?.url]?.run {
                    val duration = System.currentTimeMillis() - startTime
                    GameReadingTracker.reportResourceLoad(
                        gameId,
                        duration,
                        baseException?.errorCode,
                        0,
                        downloadInfo!!.url
                    )
                }
            }
            when {
                // These three codes retry like the else branch but first delete the whole download
                // directory, including any other unpacked resources in it; once retryCount reaches
                // 3 they fall to sendError.
                baseException?.errorCode == 1036
                        || baseException?.errorCode == 1052
                        || baseException?.errorCode == 1006 -> {
                    downloadInfos[downloadInfo?.url]?.takeIf {
                        it.retryCount < 3
                    }?.let { ext ->
                        ext.retryCount ++
                        clearDirtyDir(File(downloadDir))
                        Downloader.getInstance(
                            AppConfigDelegate.context
                        ).clearDownloadData(
                            downloadInfo!!.id
                        )
                        startDownload(ext.gameId, downloadInfo.url, retryCount = ext.retryCount)
                        return
                    }
                    sendError()
                }
                // These two codes never retry and go straight to sendError.
                baseException?.errorCode == 1049
                        || baseException?.errorCode == 1055 -> {
                    sendError()
                }
                else -> {
                    // Any other code retries up to three times like the short-file case in
                    // onSuccessed, without touching the directory, then ends the load through
                    // sendError.
                    downloadInfos[downloadInfo?.url]?.takeIf {
                        it.retryCount < 3
                    }?.let { ext ->
                        ext.retryCount ++
                        Downloader.getInstance(
                            AppConfigDelegate.context
                        ).clearDownloadData(
                            downloadInfo!!.id
                        )
                        startDownload(ext.gameId, downloadInfo.url, retryCount = ext.retryCount)
                        return
                    }
                    sendError()
                }
            }
        }

        // Cancel gives listeners false and removes them, but sends no tracker event.
        override fun onCanceled(downloadInfo: DownloadInfo?) {
            LogDelegator.d(TAG, "onCanceled=$downloadInfo")
            downloadInfo?.let { info ->
                info.downloadProcess
                urlListeners.remove(info.url)?.forEach {
                    it.onPreloadFinish(false)
                }
            }
        }

    }

    /**
     * Resolved once on first use from the sandbox user folder of the current game id, so later
     * changes to that id do not move it; every download and cache check uses this one folder.
     */
    val downloadDir: String by lazy {
        SandboxDirs.getNewUserDir(AppConfigDelegate.context, MiniGameUtils.getRealGameId()).absolutePath + "/bookres/"
    }

    /**
     * Deletes a file, or a directory bottom-up: children go first, recursively, then the directory
     * itself. A missing path does nothing, and an empty or unlistable directory is left in place
     * because of the early return.
     */
    private fun clearDirtyDir(file: File) {
        LogDelegator.d(TAG, "clearDirtyDir=${file.absolutePath}")
        if (!file.exists()) return
        if (file.isFile) {
            file.delete()
            return
        }
        val files = file.listFiles()
        if (files == null || files.isEmpty()) return
        for (f in files) {
            if (f.isDirectory) {
                clearDirtyDir(f)
            } else {
                f.delete()
            }
        }
        file.delete()
    }

    /**
     * A cache counts only when the unpack folder exists, holds pages.json and lists at least one
     * entry; a folder without pages.json is deleted and reported as no cache, so the caller
     * downloads again.
     */
    private fun hasValidCache(gameId: String?, url: String): Boolean {
        val bookNameWithVersion = MiniGameUtils.removeUriPrefix(url)?.replace(".zip", "") ?: return false
        val destFile = File(downloadDir, bookNameWithVersion)
        LogDelegator.d(TAG, "hasValidCache file=${destFile.absolutePath}, exists=${destFile.exists()}, $gameId")
        if (destFile.exists() && destFile.isDirectory) {
            val pages = File(destFile, "pages.json")
            if (!pages.exists()) {
                clearDirtyDir(destFile)
                return false
            }
            val entries = destFile.list()
            if (entries != null && entries.isNotEmpty()) return true
        }
        return false
    }

    fun startDownload(
        gameId: String?,
        url: String?,
        callback: PreloadCallback? = null,
        retryCount: Int = 0
    ) {
        // A null url does nothing, and the callback is never called.
        url ?: return
        // A cache hit answers the callback with start, progress 100 and success straight away,
        // without registering it or touching the downloader or tracker.
        if (hasValidCache(gameId, url)) {
            callback?.onStart()
            callback?.onProgress(100)
            callback?.onPreloadFinish(true)
            return
        }
        val context = AppConfigDelegate.context
        val compressUrl = MiniGameUtils.getFullUrl(url)
        GameReadingTracker.reportGameEvent("game_res_download")
        LogDelegator.d(TAG, "compressUrl=${compressUrl}}")
        // Locking the map itself makes the read, add and put one step against other callers; the
        // same callback given twice is appended twice and hears each event twice.
        if (callback != null) synchronized(urlListeners) {
            val list = urlListeners[compressUrl]?: CopyOnWriteArrayList()
            list.add(callback)
            urlListeners[compressUrl] = list
        }
        val downloader = Downloader.getInstance(context)
        // The saved file is named by the md5 of the url as passed in, while the id lookup uses the
        // full url and the folder.
        val name = Md5Utils.md5(url)
        val downloadId = downloader.getDownloadId(compressUrl, downloadDir)
        val downloadInfo = downloader.getDownloadInfo(downloadId)
        LogDelegator.d(TAG, "absolutePath=$downloadDir")
        LogDelegator.d(
            TAG,
            "name=$name, absolutePath=${downloadDir}, downloadId=$downloadId, status=${downloadInfo?.status}"
        )
        // This is replaced on every call, which resets the start time for this url; a retry from the
        // listener carries its retryCount over.
        downloadInfos[compressUrl] = ResourceExtInfo(gameId, retryCount = retryCount)
        // Old download data in these statuses is cleared before downloading again
        if (when (downloadInfo?.status ?: 0) {
                -1,
                -3,
                -4,
                -2,
                -5 -> true
                else -> false
            }
        ) {
            downloader.clearDownloadData(downloadId)
        } else if (DownloadStatus.isDownloading(downloadInfo?.status ?: 0)) {
            // A download already running for this url is not restarted; the callback added above
            // joins it, and its ResourceExtInfo has already been replaced.
            return
        }
        // The downloader's own retry and backup-url retry counts are set to 1; the retries counted
        // in ResourceExtInfo are separate and are started from the listener.
        Downloader.with(context)
            .url(compressUrl)
            .name(name)
            .savePath(downloadDir)
            .needHttpsToHttpRetry(false)
            .retryCount(1)
            .backUpUrlRetryCount(1)
            .subThreadListener(downloadListener)
            .addListenerToSameTask(true)
            .download()
    }

    /**
     * startTime defaults to construction time, so each new instance restarts the duration;
     * retryCount is the only mutable field, bumped in place by the listener before it calls
     * startDownload again.
     */
    private data class ResourceExtInfo(
        val gameId: String?,
        val startTime: Long = System.currentTimeMillis(),
        var retryCount: Int = 0
    )

}
