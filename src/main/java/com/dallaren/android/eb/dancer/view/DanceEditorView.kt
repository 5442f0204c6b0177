package com.dallaren.android.eb.dancer.view

import android.view.SurfaceView
import com.dallaren.android.eb.dancer.BgImageItem

/**
 * The dance editor's screen as its presenter drives it: the preview surface, the backgrounds,
 * playback time and the upload's steps.
 */
interface DanceEditorView {
    fun getSurfaceView(): SurfaceView

    fun setBackgroundImages(dataList: List<BgImageItem>)

    fun showTotalTime(totalTime: Int)

    fun setMuted(isMuted: Boolean)

    fun updateProgress(totalTime: Int, current: Int)

    fun showUploadDialog(isPublishVideo: Boolean)

    fun showUploadFailed()

    fun updateUploadProgress(progress: Int)

    fun onUploadCancelled()

    fun onUploadRetry()

    fun navigateToPlayer(worksId: String, worksVideoId: String, worksVideoPath: String, bgImagePath: String?)
}
