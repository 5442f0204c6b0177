/*
 * Checks AudioPlayer's play, pause, resume, stop and end reports against Robolectric's shadow
 * MediaPlayer, which treats an empty temporary file as a 2-second clip. Each test records every
 * state change through the player's state listener, then advances the main looper so the shadow
 * player's callbacks can run before the asserts. The order matters: states that come from the
 * shadow player appear only after the looper is idled. An empty URL is the exception and reports
 * its end during the play call.
 */
package com.dallaren.android.mediaplayer.audio

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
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
class AudioPlayerTest {
    private val states = mutableListOf<String>()
    private lateinit var player: AudioPlayer
    private lateinit var file: File

    @Before
    fun setUp() {
        // The shadow decoder finds the clip by this file's path, so the file can stay empty.
        file = File.createTempFile("tip", ".mp3")
        // the device's decoder: a 2 s clip, ready at once
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(2000, 0))
        player = AudioPlayer(RuntimeEnvironment.getApplication(), false, "test", "eb", false)
        // Entries read "id:STATE", for example "a1:PLAYING", so one list keeps the order of states
        // across several ids.
        player.stateListener = object : AudioPlayer.StateListener {
            override fun onStateChanged(id: String, state: AudioPlayer.PlayState) {
                states.add("$id:$state")
            }
        }
    }

    /**
     * With the default of 0 only tasks already due are run and the clock does not move; a positive
     * value also moves the clock forward.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aFilePlaysPausesResumesAndEnds() {
        player.play("a1", file.path, true, false)
        idle()
        assertEquals("a1:PLAYING", states.last())

        player.pause()
        idle()
        assertEquals("a1:PAUSED", states.last())

        states.clear()
        player.play("a1", file.path, true, false)
        // 2500 ms passes the 2000 ms clip's end, so ENDED comes last; the list was cleared at the
        // resume, so its first entry is the resume's PLAYING.
        idle(2500)
        assertEquals("a1:PLAYING", states.first())
        assertEquals("a1:ENDED", states.last())
    }

    @Test
    fun stoppingSaysStoppedAndAnEmptyUrlEndsAtOnce() {
        player.play("a1", file.path, true, false)
        idle()
        player.stop()
        idle()
        // Only the first entry ending in STOPPED is checked, since more states may follow it.
        assertEquals("a1:STOPPED", states.first { it.endsWith("STOPPED") })

        player.play("a2", "", false, true)
        // No idle before this assert, because an empty URL reports ENDED during the play call
        // itself.
        assertEquals("a2:ENDED", states.last())
    }
}
