package com.dallaren.android.eb.media.manager

import com.dallaren.android.song.ExSongManager

/**
 * The app's background media: a screen that plays its own sound stops it first.
 */
object MediaManager {
    fun stop() {
        ExSongManager.getCurrentPlayer()?.stop()
    }
}
