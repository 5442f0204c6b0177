/*
 * Emits play progress every 100 ms while enabled, by posting a message to itself on one background
 * HandlerThread shared by all players. Each tick reports position divided by duration times 100 to
 * every listener; for example, 2500 out of 10000 reports 25.0. With a duration of 0, the float
 * division yields NaN or infinity instead of throwing.
 */
package com.dallaren.android.player

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import java.util.concurrent.atomic.AtomicBoolean

internal class ProgressUpdater(
    private val mediaPlayer: MediaPlayerImpl
) {
    private val progressEnabled = AtomicBoolean(true)
    private val handler = ProgressHandler(workerThread.looper)

    fun startProgressUpdates() {
        progressEnabled.set(true)
        // Pending ticks are removed before posting, so repeated start calls do not run parallel
        // loops.
        handler.removeMessages(MESSAGE_ONLY)
        handler.sendEmptyMessageDelayed(MESSAGE_ONLY, 100)
    }

    fun stopProgressUpdates() {
        progressEnabled.set(false)
        handler.removeMessages(MESSAGE_ONLY)
    }

    @SuppressLint("HandlerLeak")
    private inner class ProgressHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg?.what) {
                MESSAGE_ONLY -> {
                    mediaPlayer.listeners.forEach {
                        it.onPlayProgress(
                            mediaPlayer,
                            mediaPlayer.getPlayProgress().toFloat() / mediaPlayer.getDuration() * 100
                        )
                    }
                }
            }

            // check and start next message
            if (progressEnabled.get()) {
                sendEmptyMessageDelayed(MESSAGE_ONLY, 100)
            }
        }
    }

    companion object {
        private const val MESSAGE_ONLY = 1
        /**
         * The thread is held in the companion object, so it is started once per process and
         * outlives individual players.
         */
        private var workerThread = HandlerThread("audio-player-update-play-status").apply { start() }
    }
}
