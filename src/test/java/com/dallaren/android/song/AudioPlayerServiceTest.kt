/*
 * Runs the song service end to end: two songs are queued, AudioPlayerService is started, and
 * playing, skipping to the next song and back, and pausing are driven while the media session's
 * playback state is checked. The test plays the system's part: it creates the service through
 * Robolectric and registers its binder so ExSongManager.prepareService can bind to it. It then
 * delivers start commands whose actions ("play", "next", "last", "pause") move through the queue
 * set on PlaylistNavigator. A BasePlayerListener collects player states, and each step waits until
 * both the state and the current media id match.
 */
package com.dallaren.android.song

import com.dallaren.android.eb.StandInTest
import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.media.song.SongInitializer
import com.dallaren.android.player.IMediaPlayer
import com.dallaren.android.song.songlist.PlaylistNavigator
import com.dallaren.android.song.songlist.SongBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

class AudioPlayerServiceTest : StandInTest() {
    @Test
    fun aSongListPlaysGoesToTheNextAndBackPausesAndTheMediaSessionFollows() {
        // the device's decoder: every song is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val app = RuntimeEnvironment.getApplication()
        // Song set-up runs before the queue is set and the service is prepared.
        SongInitializer.execIfNeeded()
        // The queue starts at index 0, so "play" starts v_song_02 and "next" moves to v_dance_01.
        PlaylistNavigator.setQueue(listOf(
            SongBean(1, mediaId = "v_song_02", name = "Twinkle"),
            SongBean(2, mediaId = "v_dance_01", name = "Dance")), 0)

        // the system's side: it creates the service the manager starts, and binds to it
        val controller = Robolectric.buildService(AudioPlayerService::class.java,
            Intent().putExtra("extra_is_foreground", true)).create()
        val service = controller.get()
        // Without this registration the bind made by prepareService has no service to connect to.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AudioPlayerService::class.java), service.onBind(Intent()))
        ExSongManager.prepareService(app, true)
        // The start command comes after prepareService; the manager's service reference is filled
        // later through the bind, so the test waits for it.
        controller.startCommand(0, 1)
        TestServices.waitFor { ExSongManager.service != null }
        // Started with extra_is_foreground set to true, the service posts a foreground
        // notification.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        val states = mutableListOf<Int>()
        service.addListener(object : BasePlayerListener() {
            override fun onStateChanged(player: IMediaPlayer?, state: Int) { states.add(state) }
        })
        // The media session belongs to the service's notification controller; its controller shows
        // what the system sees of playback.
        val session = service.notificationController.mediaSession!!.controller

        // Each command reuses the same service controller with a new intent whose action names the
        // command.
        fun command(action: String) = controller.withIntent(Intent(action)).startCommand(0, 2)
        fun playing() = states.lastOrNull() == IMediaPlayer.PLAYBACK_STATE_PLAYING

        command("play")
        TestServices.waitFor { playing() }
        assertEquals("v_song_02", ExSongManager.getCurrentPlayer()!!.getMediaId())
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.playbackState!!.state)

        command("next")
        TestServices.waitFor { playing() && ExSongManager.getCurrentPlayer()!!.getMediaId() == "v_dance_01" }

        // "last" steps back from index 1 to index 0, so v_song_02 plays again.
        command("last")
        TestServices.waitFor { playing() && ExSongManager.getCurrentPlayer()!!.getMediaId() == "v_song_02" }

        command("pause")
        TestServices.waitFor { states.last() == IMediaPlayer.PLAYBACK_STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.playbackState!!.state)
    }
}
