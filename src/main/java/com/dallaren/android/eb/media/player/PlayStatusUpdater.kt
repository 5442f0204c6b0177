/*
 * Calls the player's notifyProgress about every 50 ms on one HandlerThread, which all instances
 * share and which starts when the class is first used. startUpdating and stopUpdating switch the
 * loop on and off through the playing flag and the pending message.
 */
package com.dallaren.android.eb.media.player

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.util.concurrent.atomic.AtomicBoolean

class PlayStatusUpdater(private val player: EyVideoPlayer) {
    /**
     * It starts as true, but nothing is queued until startUpdating runs.
     */
    private val playing = AtomicBoolean(true)

    private val updateHandler: Handler = object : Handler(updateThread.looper) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == 1) {
                player.notifyProgress()
            }
            // Keeps polling every 50 ms until stopUpdating() is called.
            if (playing.get()) {
                // Removing first leaves at most one tick pending.
                removeMessages(1)
                sendEmptyMessageDelayed(1, 50)
            }
        }
    }

    fun startUpdating() {
        playing.set(true)
        // Clearing any pending tick means repeated starts do not multiply the loop.
        updateHandler.removeMessages(1)
        updateHandler.sendEmptyMessageDelayed(1, 50)
    }

    fun stopUpdating() {
        playing.set(false)
        updateHandler.removeMessages(1)
    }

    companion object {
        private val updateThread: HandlerThread = HandlerThread("video-player-update-play-status").also {
            it.start()
        }
    }
}
