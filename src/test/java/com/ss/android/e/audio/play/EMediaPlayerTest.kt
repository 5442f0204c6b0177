/*
 * Plays a 16-byte file that Robolectric's shadow media player treats as a one-second clip, taking
 * it through prepare, start, pause, resume, its end and stop. Playback time moves only when the
 * test idles the main looper, so each idleFor stands for that much playing time. The listeners
 * record what they hear in order, and state is checked between the steps.
 */
package com.ss.android.e.audio.play

import android.media.MediaPlayer
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EMediaPlayerTest {
    @Test
    fun aFilePlaysPausesResumesEndsAndStops() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "tip.mp3").apply { writeBytes(ByteArray(16)) }
        // the device's decoder: a 1 s clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val heard = mutableListOf<String>()
        val player = EMediaPlayer()
        player.setOnPreparedListener { heard += "prepared" }
        // The completion listener also records whether the player it is handed is this same
        // instance.
        player.setOnCompletionListener { mp -> heard += "completed:${mp === player}" }
        player.setDataSource(file.path)
        player.prepare()
        player.start()
        assertTrue(player.isPlaying)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        player.pause()
        assertFalse(player.isPlaying)
        val pausedAt = player.currentPosition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // While paused, 400 ms more of looper time must leave the position where it was.
        assertEquals(pausedAt, player.currentPosition)

        player.start()
        // Resuming from about 400 ms, another 1000 ms passes the clip's 1000 ms end, so completion
        // has fired exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(listOf("prepared", "completed:true"), heard)
        assertFalse(player.isPlaying)

        player.stop()
        // The cast lets Robolectric's MediaPlayer shadow report the final state.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player as MediaPlayer).state)
    }
}
