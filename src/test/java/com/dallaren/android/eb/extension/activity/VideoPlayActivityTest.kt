package com.dallaren.android.eb.extension.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.fragment.VideoPlayListFragment
import com.dallaren.android.eb.extension.utils.LoopConfig
import com.dallaren.android.eb.extension.view.PlayListItemView
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The song player (//class/extension/song_player): the topic's songs from the server make its
 * play list; a song that ends goes on to the next one the child may watch; a tap on an earlier
 * song plays it; a VIP song the child may not watch pauses the player behind a notice.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayActivityTest {
    @Before
    fun start() {
        standin.StandInServer.start()
        Agreement.accept()
        // the device's decoder: every song's stream is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun theSongListPlaysOnAndBack() {
        LoopConfig.setIsLoop(false)
        val app = RuntimeEnvironment.getApplication()
        val topic = Pb_Service.getExpandSongTopicDetailRxJava(
            Pb_Service.GetExpandSongTopicDetailRequest().apply { id = "st-1"; page = 1; size = 20 }
        ).blockingFirst().data
        val song = topic.data.songs.first()
        // as the song topic page opens a song
        SmartRouter.buildRoute(app, "//class/extension/song_player")
            .withParam("topic_id", "st-1")
            .withParam("topic_title", topic.data.name)
            .withParam("song_title", song.title)
            .withParam("video_vid", song.videoId)
            .withParam("song_id", song.id)
            .withParam("is_vip", song.isVip)
            .withParam("vip_permit", song.vipPermit)
            .withParam("video_duration", song.videoDuration)
            .open()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup()
        val activity = controller.get()
        val title = { activity.findViewById<TextView>(R.id.aad).text.toString() }
        assertEquals("Hello Song", title())

        val list = activity.supportFragmentManager.fragments.first { it is VideoPlayListFragment }
        val rows = {
            val view = list.view?.findViewById<RecyclerView>(R.id.a0_)
            (0 until (view?.childCount ?: 0)).map { view!!.getChildAt(it) }.filterIsInstance<PlayListItemView>()
        }
        idleUntil("the play list") { rows().size == 3 }

        // the first song ends: the next song plays
        idleUntil("the next song") { title() == "Wash Your Hands" }
        // the child taps the first song again
        rows()[0].findViewById<View>(R.id.gb).performClick()
        idleUntil("the first song again") { title() == "Hello Song" }
        // the VIP song, once the tap's half-second click lock is over: the player pauses behind the notice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        rows()[2].findViewById<View>(R.id.gb).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals("Hello Song", title())
        controller.pause().stop().destroy()
    }
}
