/*
 * Plays video ids through ExMediaPlayerManager's play API, with Robolectric's shadow MediaPlayer
 * decoding every stream as a 3-second clip, and checks states, looping, completion and the error
 * for an id that cannot be played. Each manager gets one SimplePlayerListener that appends every
 * playback state to the shared states list, counts completions and keeps the last error as "code
 * message". setUp sets PlayerManager.context and the decoder's clip length before any manager is
 * built.
 */
package com.dallaren.android.player

import com.dallaren.android.eb.StandInTest
import android.os.Looper
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.mediaplayer.listener.SimplePlayerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

class ExMediaPlayerManagerTest : StandInTest() {
    private val states = mutableListOf<Int>()
    private var completions = 0
    private var error: String? = null

    @Before
    fun setUp() {
        PlayerManager.context = RuntimeEnvironment.getApplication()
        // the device's decoder: every stream is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    /**
     * Every call adds a new listener writing to the same fields, so each test builds a single
     * manager.
     */
    private fun newManager() = ExMediaPlayerManager(RuntimeEnvironment.getApplication(), "video",
        ExPlayerOption(enableDataLoader = false)).apply {
        addPlayerEventListener(object : SimplePlayerListener() {
            override fun onPlaybackStateChanged(state: Int) { states.add(state) }
            override fun onCompletion() { completions++ }
            override fun onError(code: Int, message: String?) { error = "$code $message" }
        })
    }


    @Test
    fun aVideoIdPlaysThroughThePlayApiPausesLoopsAndCompletes() {
        val manager = newManager()
        manager.setLooping(true)
        manager.play(false, "v_dance_01", "")
        TestServices.waitFor { states.lastOrNull() == IMediaPlayer.PLAYBACK_STATE_PLAYING }
        // The id is resolved to a play path under "/video/file/" whose name starts with the id and
        // an underscore.
        assertTrue(manager.getCurrentPlayPath()!!.contains("/video/file/v_dance_01_"))

        manager.pause()
        assertEquals(IMediaPlayer.PLAYBACK_STATE_PAUSED, states.last())

        // looping: the clip's end starts it again, with no completion
        manager.resume()
        // 3500 ms covers one full 3000 ms clip; with looping on, the clip restarts and no
        // completion is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(0, completions)

        manager.setLooping(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        // With looping off, the next clip end gives one completion, after which the last state is
        // STOPPED.
        assertEquals(1, completions)
        assertEquals(IMediaPlayer.PLAYBACK_STATE_STOPPED, states.last())
    }

    @Test
    fun anUnknownVideoIdEndsInAnError() {
        newManager().play(false, "v_missing", "")
        // The test passes once an ERROR state arrives, polled by waitFor.
        TestServices.waitFor { states.lastOrNull() == IMediaPlayer.PLAYBACK_STATE_ERROR }
    }
}
