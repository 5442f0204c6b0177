/*
 * Gives these VideoPlayerListener callbacks empty bodies, so a subclass overrides only the events
 * it needs.
 */
package com.dallaren.android.mediaplayer.video

abstract class PlaybackCallbacksAdapter : VideoPlayerListener {
    override fun onPrepared() {
    }

    override fun onBufferingUpdate(percent: Int) {
    }

    override fun onSeekComplete(position: Int) {
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onCompletion() {
    }

    override fun onError(code: Int, description: String?) {
    }

}
