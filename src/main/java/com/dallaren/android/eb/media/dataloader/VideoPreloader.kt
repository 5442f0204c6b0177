/*
 * Preloads videos by id into a disk cache through TTVideoEngine's data loader. The public
 * preloadVideo adapts a no-argument callback to the private one. The private one rejects empty
 * ids, sets up the loader on demand, cancels any pending task for the same id and queues a new
 * one. The initialized flag skips loader setup after it has once succeeded, but the cache
 * directory is still checked on each call.
 */
package com.dallaren.android.eb.media.dataloader

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.convert.MediaPreloadListener
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo
import com.ss.ttvideoengine.PreloaderVidItem
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import java.util.concurrent.atomic.AtomicBoolean

object VideoPreloader {

    private val initialized = AtomicBoolean(false)
    private fun initPreloadModule() {
        try {
            // The !! throws if no directory is returned, and the catch below only logs it.
            val cacheDir = ExPathDelegator.generateDirInCache("tt_video_cache")!!
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            if (initialized.get()) {
                return
            }
            TTVideoEngine.setStringValue(
                0,
                cacheDir.absolutePath
            )
            // Evaluates to 524,288,000, which is 500 MiB and stays below Int.MAX_VALUE.
            TTVideoEngine.setIntValue(1, 5 * 1024 * 1024 * 100)
            TTVideoEngine.startDataLoader(AppConfigDelegate.context)
            // This is set only after startDataLoader returns, so a failed start is tried again on
            // the next preload.
            initialized.set(true)
        } catch (e: Exception) {
            LogDelegator.e("TTVideoDataLoader", e, "initPreloadModule error")
        }
    }


    fun preloadVideo(
        vid: String,
        resolution: Resolution = Resolution.SuperHigh,
        onPreloadFinish: (() -> Unit)? = null
    ) {
        // The success flag is dropped, so the caller is notified alike on success, on failure and
        // for an empty vid.
        preloadVideo(vid, resolution) { success ->
            onPreloadFinish?.invoke()
        }
    }


    private fun preloadVideo(
        vid: String,
        resolution: Resolution,
        onPreloadFinish: (Boolean) -> Unit
    ) {
        if (vid.isEmpty()) {
            onPreloadFinish(false)
            return
        }
        LogDelegator.d("TTVideoDataLoader", "preloadVideo start, vid:$vid")
        // The listener captures this timestamp to log the elapsed time once the task ends.
        val start = System.currentTimeMillis()
        initPreloadModule()
        val item = PreloaderVidItem(vid, resolution, 20 * 1024 * 1024L, false)
        item.mApiVersion = 1
        item.mListener = MediaPreloadListener()
        item.setCallBackListener(object : IPreLoaderItemCallBackListener {
            override fun preloadItemInfo(info: PreLoaderItemCallBackInfo?) {
                // Keys 2 and 3 end the task; only key 2 counts as success.
                if (info != null && (info.key == 2 || info.key == 3)) {
                    val cost = System.currentTimeMillis() - start
                    LogDelegator.d("TTVideoDataLoader", "preloadVideo finish, vid:$vid key:${info.key} costTime:${cost}")
                    onPreloadFinish.invoke(info.key == 2)
                }
            }
        })
        // Cancelling first means that repeated calls for one vid leave a single queued task rather
        // than duplicates.
        TTVideoEngine.cancelPreloadTaskByVideoId(vid)
        TTVideoEngine.addTask(item)
    }
}
