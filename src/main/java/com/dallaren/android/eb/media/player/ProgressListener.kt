package com.dallaren.android.eb.media.player

/**
 * Receives the playback position and its fraction of the total duration.
 */
interface ProgressListener {
    fun onProgressChanged(progress: Int, fraction: Float)
}
