/*
 * Plays media like a normal MediaPlayer, but after each overridden call returns without an
 * exception it records the lifecycle state that call entered. It wraps the completion callback so
 * that the player itself sees completion first, marks itself COMPLETED and then passes the event
 * on to the caller's listener.
 */
package com.ss.android.e.audio.play

import android.media.MediaPlayer

class EMediaPlayer : MediaPlayer(), MediaPlayer.OnCompletionListener {
    enum class Status {
        IDLE,
        INITIALIZED,
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED
    }
    private var completionListener : OnCompletionListener? = null
    /**
     * Stays null until the first reset or setDataSource call.
     */
    private var status: Status? = null

    override fun reset() {
        super.reset()
        status = Status.IDLE
    }

    override fun setOnBufferingUpdateListener(listener: OnBufferingUpdateListener?) {
        super.setOnBufferingUpdateListener(listener)
    }

    override fun setDataSource(path: String?) {
        super.setDataSource(path)
        // The status is set only after super returns, so a call that throws leaves the previous
        // status in place.
        status = Status.INITIALIZED
    }

    override fun start() {
        super.start()
        status = Status.STARTED
    }

    override fun setOnCompletionListener(listener: OnCompletionListener?) {
        // Registers this object with the framework even when the listener is null, so completion
        // always updates status and only the forwarding is skipped.
        super.setOnCompletionListener(this)
        completionListener = listener
    }

    override fun onCompletion(mp: MediaPlayer?) {
        status = Status.COMPLETED
        if(completionListener != null) {
            completionListener!!.onCompletion(mp)
        }
    }

    override fun stop() {
        super.stop()
        status = Status.STOPPED
    }

    override fun pause() {
        super.pause()
        status = Status.PAUSED
    }
}
