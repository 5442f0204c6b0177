package com.dallaren.android.eb.extension.activity

import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.idleWhileRealTimePasses
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.airbnb.mvrx.withState
import com.dallaren.android.eb.extension.fragment.VideoPlayListFragment
import com.dallaren.android.eb.extension.state.VideoPlayState
import com.dallaren.android.eb.extension.utils.LoopConfig
import com.dallaren.android.eb.extension.view.PlayListItemView
import com.dallaren.android.eb.extension.viewmodel.VideoPlayViewModel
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The song player (//class/extension/song_player): the topic's songs from the server make its
 * play list; a song that ends goes on to the next one the child may watch; a tap on an earlier
 * song plays it; a VIP song the child may not watch pauses the player behind a notice; a looped
 * song plays again; a VIP song the server lets a child without VIP preview stops at its limit;
 * a song handed to the running player plays; a list asked for twice at once keeps its songs.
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

    @Test
    fun theSongListAskedAgainBeforeItsAnswerKeepsItsSongs() {
        val model = VideoPlayViewModel(VideoPlayState())
        // the list is asked for twice before the first answer has come
        model.fetchSongList("st-1")
        model.fetchSongList("st-1")
        val state = { withState(model) { it } }
        idleUntil("the song list") { state().songListStatus == 2 }
        // the second answer, for the same page, comes too
        idleWhileRealTimePasses(1000)
        assertEquals(listOf("song-1", "song-2", "song-3"), state().songListData?.map { it.id })
        assertEquals(2, model.pageCounter.get())
    }

    @Test
    fun aSongGivenByItsVideoModelAloneIsTheOneShown() {
        val model = VideoPlayViewModel(VideoPlayState())
        // a song the server gives with a video model and no video id
        model.playVideo("song-1", null, "Hello Song", false, false, 1, 0, "{\"video_id\":\"v-song-1\"}")
        idleUntil("the song as the current one") { withState(model) { it.currentSongId to it.currentVidName } == "song-1" to "Hello Song" }
    }

    /** Opens the player on a song of the topic st-1, as the topic's page does. */
    private fun open(songId: String, vid: String, title: String): ActivityController<VideoPlayActivity> {
        val app = RuntimeEnvironment.getApplication()
        SmartRouter.buildRoute(app, "//class/extension/song_player")
            .withParam("topic_id", "st-1")
            .withParam("song_title", title)
            .withParam("video_vid", vid)
            .withParam("song_id", songId)
            .open()
        return Robolectric.buildActivity(VideoPlayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun aNewIntentPlaysItsSong() {
        LoopConfig.setIsLoop(false)
        // the device's decoder: the first song is a 10 min clip, so it does not end on its own here
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val controller = open("song-1", "v-song-1", "Hello Song")
        val activity = controller.get()
        val title = { activity.findViewById<TextView>(R.id.aad).text.toString() }
        assertEquals("Hello Song", title())
        val list = activity.supportFragmentManager.fragments.first { it is VideoPlayListFragment }
        idleUntil("the play list") {
            val view = list.view?.findViewById<RecyclerView>(R.id.a0_)
            (0 until (view?.childCount ?: 0)).count { view!!.getChildAt(it) is PlayListItemView } == 3
        }
        // the running player is handed another song of the topic, a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val app = RuntimeEnvironment.getApplication()
        SmartRouter.buildRoute(app, "//class/extension/song_player")
            .withParam("topic_id", "st-1")
            .withParam("song_title", "Wash Your Hands")
            .withParam("video_vid", "v-song-2")
            .withParam("song_id", "song-2")
            .open()
        controller.newIntent(shadowOf(app).nextStartedActivity)
        idleUntil("the new song") { title() == "Wash Your Hands" }
        // it ends: the next one, the first song again, has its video asked for once more, and once only
        val asked = { ShadowLog.getLogsForTag("StandInServer").count { it.msg.contains("/mp4/v-song-1 ") } }
        idleUntil("the next song") { asked() > 1 }
        idleWhileRealTimePasses(1000)
        assertEquals(2, asked())
        controller.pause().stop().destroy()
    }

    @Test
    fun aTurnedSongPlayerShowsItsSongPlaying() {
        // the device's decoder: every song is a 10 min clip, so none ends on its own here
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val controller = open("song-1", "v-song-1", "Hello Song")
        val pause = { controller.get().findViewById<View>(R.id.aas).isShown }
        idleUntil("the song playing") { pause() }
        // the child turns the phone: the screen is made anew, its controls show the song playing
        val turned = Configuration(controller.get().resources.configuration)
        turned.orientation = if (turned.orientation == Configuration.ORIENTATION_PORTRAIT) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        controller.configurationChange(turned).visible()
        idleUntil("the song playing on the turned screen") { pause() }
        controller.pause().stop().destroy()
    }

    @Test
    fun aLoopedSongPlaysAgain() {
        LoopConfig.setIsLoop(false)
        var prepared = 0
        // the device's decoder: the song is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { prepared++; ShadowMediaPlayer.MediaInfo(3000, 0) }
        val controller = open("song-1", "v-song-1", "Hello Song")
        val activity = controller.get()
        idleUntil("the song") { prepared > 0 }
        val once = prepared
        // the child switches the controls from playing the list in order to looping the song
        activity.findViewById<View>(R.id.aar).performClick()
        assertTrue(LoopConfig.isLoop())
        // the song ends and starts again, and no other song follows
        idleUntil("the song again") { prepared > once }
        assertEquals("Hello Song", activity.findViewById<TextView>(R.id.aad).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aVipSongPlaysAsAPreviewUpToItsLimit() {
        LoopConfig.setIsLoop(false)
        // the device's decoder: the song is a 60 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // the player opened on the VIP song without a permit (a full play, as the intent's default)
        val controller = open("song-3", "v-song-3", "Good Morning")
        val activity = controller.get()
        // the server's list, for the child without VIP, permits the song a preview: it plays
        // again as one, full screen, with the preview's notice
        val fullScreenNotice = activity.findViewById<TextView>(R.id.d0)
        idleUntil("the preview") { fullScreenNotice.isShown }
        // 20 s into the song the preview ends: the offer to open VIP shows and the song stays
        val offer = { activity.findViewById<View>(R.id.wz)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        assertTrue(!offer())
        idleUntil("the end of the preview") { offer() }
        assertEquals("Good Morning", activity.findViewById<TextView>(R.id.aad).text.toString())
        controller.pause().stop().destroy()
    }
}
