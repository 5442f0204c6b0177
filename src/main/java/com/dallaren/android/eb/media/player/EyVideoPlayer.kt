/*
 * Extends VideoPlayer with progress reporting. Buffering updates start or stop a
 * PlayStatusUpdater, which calls notifyProgress from a background thread to push the position and
 * its fraction to progressListener.
 */
package com.dallaren.android.eb.media.player

import com.dallaren.android.mediaplayer.config.PlayerConfig
import com.dallaren.android.mediaplayer.video.PlaybackCallbacksAdapter
import com.dallaren.android.mediaplayer.video.PreKVideoView
import com.dallaren.android.mediaplayer.video.VideoPlayer

class EyVideoPlayer(view: PreKVideoView, config: PlayerConfig) : VideoPlayer(view, config) {

    var progressListener: ProgressListener? = null
    private val statusUpdater = PlayStatusUpdater(this)

    init {
        addPlayerEventListener(object : PlaybackCallbacksAdapter() {
            override fun onBufferingUpdate(status: Int) {
                if (status == 1) {
                    statusUpdater.startUpdating()
                } else {
                    statusUpdater.stopUpdating()
                }
            }
        })
    }

    val playProgress get() = getEngine().currentPlaybackTime

    val duration get() = getEngine().duration

    fun notifyProgress() {
        // The fraction is position over duration, so 30000 of 120000 gives 0.25, and a zero
        // duration gives NaN or Infinity.
        progressListener?.onProgressChanged(playProgress, playProgress.toFloat() / duration)
    }

    fun seekTo(percent: Float, completeListener: (Boolean) -> Unit) {
        // Converts a fraction to a position, so 0.5 of a 120000 duration seeks to 60000.
        seekTo((duration * percent).toInt(), completeListener)
    }

    fun destroy() {
        // Stops polling first so that no further progress ticks are queued against the released
        // engine.
        statusUpdater.stopUpdating()
        super.release(true)
    }

}
