/*
 * Writes each player callback to the log under the "SimpleVideoView" tag and does nothing else.
 * SimpleVideoView.play installs a fresh instance whenever its caller passes no listener.
 */
package com.selrirex.android.common.ui.video

import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.listener.SimplePlayerListener

class PlaybackLogListener : SimplePlayerListener() {

    override fun onCompletion() {
        LogDelegator.d("SimpleVideoView", "begin anim play completion")
    }

    override fun onError(code: Int, message: String?) {
        LogDelegator.d("SimpleVideoView", "begin anim play error")
    }

    override fun onPrepared() {
        LogDelegator.d("SimpleVideoView", "onPrepared")
    }

    /**
     * Completion, error and prepared go out at debug level, while state, buffering, load and
     * render events go out at info level.
     */
    override fun onPlaybackStateChanged(state: Int) {
        LogDelegator.i("SimpleVideoView", "onPlaybackStateChanged, state:$state")
    }

    override fun onBufferingUpdate(percent: Int) {
        LogDelegator.i("SimpleVideoView", "onBufferingUpdate, percent:$percent")
    }

    override fun onLoadStateChanged(state: Int) {
        LogDelegator.i("SimpleVideoView", "onLoadStateChanged, state:$state")
    }

    override fun onRenderStart() {
        LogDelegator.i("SimpleVideoView", "onRenderStart()")
    }

}
