package com.dallaren.android.eb.dancer.view

import com.selrirex.android.common.ui.video.VideoRenderView

/**
 * A screen that plays a dance work: where the video draws, and its time and play state.
 */
interface PlayerView {
    fun getRenderView(): VideoRenderView?

    /** The work's length. */
    fun setCurrentTimeText(timeMs: Int)

    fun onPlayStatusChanged(isPlaying: Boolean)

    fun onPlayProgress(currentMs: Int, total: Int)
}
