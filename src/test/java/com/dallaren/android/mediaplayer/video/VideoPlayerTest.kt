/*
 * Plays a video id in a PreKVideoView through VideoPlayer, with every stream decoded by
 * Robolectric's shadow MediaPlayer as a 3-second clip. A PlaybackCallbacksAdapter collects the
 * ints its onBufferingUpdate receives, which here are playback state codes (1 while playing, 2
 * once paused), and counts completions. The view's background is black while a video plays and
 * transparent after completion. Turning looping off through applyConfig during playback lets the
 * next clip end produce the single completion.
 */
package com.dallaren.android.mediaplayer.video

import com.dallaren.android.eb.StandInTest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.mediaplayer.config.PlaybackOptions
import com.dallaren.android.mediaplayer.config.PlayerConfig
import com.ss.ttvideoengine.Resolution
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

class VideoPlayerTest : StandInTest() {
    /**
     * Options that differ only in the looping flag, always at Resolution.High, so the test can
     * switch looping on and off.
     */
    private class Looping(looping: Boolean) : PlaybackOptions(looping, Resolution.High)

    @Test
    fun aVideoIdPlaysInItsViewPausesLoopsAndCompletes() {
        // the device's decoder: every stream is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val view = PreKVideoView(RuntimeEnvironment.getApplication())
        val player = VideoPlayer(view, object : PlayerConfig(false, enableDataLoader = false) {}, "eb")
        val states = mutableListOf<Int>()
        var completions = 0
        player.addPlayerEventListener(object : PlaybackCallbacksAdapter() {
            // the engine's playback state comes to the listener's second callback
            override fun onBufferingUpdate(percent: Int) { states.add(percent) }
            override fun onCompletion() { completions++ }
        })

        player.applyConfig(Looping(true))
        player.loadVideo("v_dance_01")
        player.play()
        /**
         * Loading an id and starting playback finish later, so the test polls until isPlaying
         * turns true.
         */
        TestServices.waitFor { player.isPlaying() }
        assertEquals(1, states.last())
        assertEquals(Color.BLACK, (view.background as ColorDrawable).color)

        player.pause()
        assertFalse(player.isPlaying())
        assertEquals(2, states.last())

        // looping: the end of the clip starts it again, with no completion
        player.play()
        /**
         * 3500 ms covers one full 3000 ms clip; with looping on, the end restarts the clip, so the
         * completion count stays 0.
         */
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(0, completions)

        player.applyConfig(Looping(false))
        /**
         * Another 3500 ms reaches the clip's next end with looping off, giving exactly one
         * completion.
         */
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(1, completions)
        assertEquals(Color.TRANSPARENT, (view.background as ColorDrawable).color)
    }
}
