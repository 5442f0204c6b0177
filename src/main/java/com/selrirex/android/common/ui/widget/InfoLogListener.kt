/*
 * Logs MediaPlayer info events under LoadingVideoView's tag.
 */
package com.selrirex.android.common.ui.widget

import android.media.MediaPlayer
import com.dallaren.android.log.LogDelegator

internal object InfoLogListener : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        LogDelegator.d(
                LoadingVideoView.TAG,
                "what=$what, extra=$extra"
        )
        // Only the first-frame-rendered code is reported as handled; every other code returns
        // false.
        return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
    }
}
