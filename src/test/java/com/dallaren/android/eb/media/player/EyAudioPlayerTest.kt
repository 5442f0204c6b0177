package com.dallaren.android.eb.media.player

import android.os.Looper
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.CourseResourceManagerInitTask
import com.dallaren.android.mediaplayer.audio.AudioPlayer
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * The app's audio player with its cache: a page's sound asked for by its key (as the web pages'
 * media bridge asks when the page's own resources lack it) plays from the file the resource
 * manager cached under that key.
 */
class EyAudioPlayerTest : StandInTest() {
    @Test
    fun aSoundTheResourceManagerCachedPlaysFromItsFile() {
        Agreement.accept()
        // the task the home screen's first resume runs: the resource manager
        CourseResourceManagerInitTask().run()
        val resources = impl<IResourceFacadeApi>()!!
        // the task sets up its downloader on a worker thread; the app's first preload comes later
        val end = System.currentTimeMillis() + 20_000
        while (runCatching { resources.preloadAudioByUrl("hen-word", StandInServer.url() + "/video/file/hen-word.mp4") }.isFailure) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        var cached: File? = null
        while (cached == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            cached = resources.fetchAudioByUrl("hen-word")
        }
        val played = mutableListOf<DataSource>()
        // the device's decoder: the sound is a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        val states = mutableListOf<AudioPlayer.PlayState>()
        val player = EyAudioPlayer(RuntimeEnvironment.getApplication())
        player.stateListener = object : AudioPlayer.StateListener {
            override fun onStateChanged(id: String, state: AudioPlayer.PlayState) { states += state }
        }

        player.play("hen-word", "hen-word", false, false)
        val played1s = System.currentTimeMillis() + 20_000
        while (AudioPlayer.PlayState.Ended !in states && System.currentTimeMillis() < played1s) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertEquals(listOf(DataSource.toDataSource(cached!!.absolutePath)), played)
        assertTrue("$states", AudioPlayer.PlayState.Playing in states && states.last() == AudioPlayer.PlayState.Ended)
        player.release(false)
    }
}
