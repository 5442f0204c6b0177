/*
 * Plays a video by id through a VideoPlayer that draws on this TextureView, and pauses and resumes
 * it with the host FragmentActivity's lifecycle. play resets the player's listeners and opens a
 * timeout window. onPause takes the elapsed time off that window, and onResume restarts a paused
 * player only while some of the window remains. release detaches the lifecycle observer and frees
 * the player.
 */
package com.selrirex.android.common.ui.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.minddance.android.common.extend.findActivity
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.media.player.VideoPlayer
import com.dallaren.android.eb.media.player.VideoPlayerConfig
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.listener.SimplePlayerListener
import java.io.IOException

class SimpleVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : TextureView(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        private const val TAG = "SimpleVideoView"
    }

    private var vid: String? = null
    /**
     * Wall-clock millis when the current timing span began; set by play and by each resume that
     * still has time left.
     */
    private var timeoutStareTime: Long = 0L
    /**
     * Milliseconds of the timeout window still left; zero means it has run out, and onResume then
     * leaves the player alone.
     */
    private var timeoutRemainingTime: Long = 0L

    private val player: VideoPlayer

    init {

        val lifecycle = findLifecycle()
        lifecycle?.addObserver(this)

        player = VideoPlayer(this, VideoPlayerConfig(AppConfigDelegate.isUseBoe(), false, 0, 0,
                false))
    }

    fun play(vid: String, listener: SimplePlayerListener? = null, timeout: Long = 6000) {
        this.vid = vid
        try {
            player.setVideoId(vid)
            // Clearing first means one listener receives events: the given one or a new
            // PlaybackLogListener.
            player.listeners.clear()
            player.addListener(listener ?: PlaybackLogListener())
            LogDelegator.d(TAG, "begin anim play")
            player.play()
            timeoutStareTime = System.currentTimeMillis()
            timeoutRemainingTime = timeout
        } catch (e: IOException) {
            LogDelegator.e(TAG, e.toString())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Suppress
    fun onPause() {
        if (player.isPlaying) {
            player.pause()
        }
        // With a 6000 ms timeout and a pause 2500 ms after play, 3500 ms remain; a pause at 6000
        // ms or later zeroes both fields.
        val duration = System.currentTimeMillis() - timeoutStareTime
        if (duration < timeoutRemainingTime) {
            timeoutRemainingTime -= duration
        } else {
            timeoutStareTime = 0
            timeoutRemainingTime = 0
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress
    fun onResume() {
        if (timeoutRemainingTime > 0) {
            timeoutStareTime = System.currentTimeMillis()
            if (player.isPaused()) {
                player.play()
            }
        }
    }

    fun release() {
        findLifecycle()?.removeObserver(this)
        player.release()
    }

    private fun findLifecycle(): Lifecycle? {
        val activity: FragmentActivity? = context.findActivity(FragmentActivity::class.java)
        return activity?.lifecycle
    }

}
