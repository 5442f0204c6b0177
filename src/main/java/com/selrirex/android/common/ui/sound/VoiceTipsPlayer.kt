/*
 * Plays one voice tip at a time through a MediaPlayer tied to a FragmentActivity's lifecycle.
 * play() releases any earlier player, registers this object as an observer, builds a player from a
 * file or a raw resource, and then attaches handlers and starts it. After that the lifecycle
 * drives it: pause remembers whether sound was running, resume restarts only in that case, and
 * destroy releases everything.
 */
package com.selrirex.android.common.ui.sound

import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dallaren.android.log.LogDelegator
import java.io.File

class VoiceTipsPlayer : LifecycleObserver {

    interface PlayerCallback

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Written only by pause() and read by resume(); release() leaves it unchanged.
     */
    private var isResume = false

    /**
     * Kept so that release() removes the observer from the same lifecycle that play() added it to.
     */
    private var activity: FragmentActivity? = null

    /**
     * Replaced only when play() gets a non-null playerCallback; play() first calls release(),
     * which nulls it, so a call without one leaves it null.
     */
    var callback: PlayerCallback? = null

    fun stop() {
        LogDelegator.d(TAG, "stop  mp " + mediaPlayer)
        try {
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
            }
        } catch (e: Exception) {
            LogDelegator.w(
                TAG,
                "Exception",
                e
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        LogDelegator.d(TAG, "pause  mp " + mediaPlayer)
        try {
            if (mediaPlayer != null) {
                LogDelegator.d(TAG, "pause mp?.isPlaying!!  " + mediaPlayer?.isPlaying!!)
                // Recorded before pausing, because isPlaying is false afterwards; this lets
                // resume() tell a running tip from one that had already stopped.
                isResume = mediaPlayer?.isPlaying!!
                LogDelegator.d(TAG, "pause isResume  " + isResume)
                mediaPlayer?.pause()
            }
        } catch (e: Exception) {
            LogDelegator.w(
                TAG,
                "Exception",
                e
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        LogDelegator.d(TAG, "resume  mp " + mediaPlayer + " isResume " + isResume)
        try {
            if (mediaPlayer != null && isResume) {
                mediaPlayer?.start()
            }
        } catch (e: Exception) {
            LogDelegator.w(
                TAG,
                "Exception",
                e
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogDelegator.d(TAG, "onDestroy")
        release()
    }

    fun play(
        activity: FragmentActivity,
        resId: Int,
        volume: Float = 0.2f,
        looping: Boolean = true,
        file: File? = null,
        playerCallback: PlayerCallback? = null,
        onComplete: (() -> Unit)? = null,

        ) {
        // Releasing first drops the previous player and observer, so one instance never holds two
        // players or registers twice.
        release()
        this.activity = activity
        // Registered while mediaPlayer is still null, so catch-up events delivered on
        // registration, such as ON_RESUME for an already resumed activity, do nothing.
        activity.lifecycle.addObserver(this)
        try {
            if (playerCallback != null) {
                callback = playerCallback
            }
            if (file != null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setDataSource(file.path)
                mediaPlayer?.prepare()
                LogDelegator.d(TAG, "audio path: " + file.path)
            }
            if (file == null) {
                // MediaPlayer.create returns a prepared player or null, so a failed resource turns
                // the calls below into no-ops.
                mediaPlayer = MediaPlayer.create(activity, resId)
            }
            //设置循环
            mediaPlayer?.setOnCompletionListener(CompletionListener(looping, onComplete))
            //设置播放出错监听
            mediaPlayer?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                // Returning true marks the error as handled, so the completion listener is not
                // called as well; onComplete runs here instead.
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    if (callback != null) {
                    }
                    onComplete?.invoke()
                    return true
                }
            })
            mediaPlayer?.setVolume(volume, volume)
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            onComplete?.invoke()
        }
    }

    fun release() {
        try {
            callback = null
            activity?.lifecycle?.removeObserver(this)
            activity = null
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            LogDelegator.w(
                TAG,
                "Exception",
                e
            )
        }
    }

    /**
     * For a looping tip, the first completion sets isLooping and restarts, so later passes raise
     * no completion and onComplete fires only after the first pass.
     */
    private class CompletionListener(
        private val looping: Boolean,
        private val onComplete: (() -> Unit)?
    ) : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            if (looping) {
                mp?.isLooping = true
                mp?.start()
            }
            LogDelegator.d(TAG, "onComplete")
            onComplete?.invoke()
        }
    }

    companion object {
        private const val TAG = "VoiceTipsPlayer"
    }
}
