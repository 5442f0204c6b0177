/*
 * Logs MediaPlayer errors under LoadingVideoView's tag.
 */
package com.selrirex.android.common.ui.widget

import android.media.MediaPlayer
import com.dallaren.android.log.LogDelegator

internal object ErrorLogListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        LogDelegator.d(
                LoadingVideoView.TAG,
                "onError what=$what, extra=$extra"
        )
        // False tells MediaPlayer the error was not handled, so it goes on to call the completion
        // listener.
        return false
    }
}
