package com.dallaren.android.eb.extension.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.state.SongListState
import com.dallaren.android.eb.extension.view.SongItemView
import com.dallaren.android.eb.extension.viewmodel.SongListViewModel
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.idleWhileRealTimePasses
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The song topic page (//class/extension/song_topic_detail) lists the topic's songs from the
 * server; a free song opens the song player, a VIP song the child may not watch a notice instead;
 * the songs asked for twice at once stay listed.
 */
@RunWith(RobolectricTestRunner::class)
class TopicSongsActivityTest {
    @Before
    fun start() {
        standin.StandInServer.start()
        Agreement.accept()
    }

    private fun songs(view: View): List<SongItemView> = when (view) {
        is SongItemView -> if (view.visibility == View.VISIBLE) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { songs(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTopicsSongsAreListedAndOpenThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        SmartRouter.buildRoute(app, "//class/extension/song_topic_detail")
            .withParam("topic_id", "st-1")
            .withParam("topic_title", "Morning Songs")
            .open()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TopicSongsActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(TopicSongsActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        val end = System.currentTimeMillis() + 10_000
        while (songs(root).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val shown = songs(root)
        assertEquals(listOf("Hello Song", "Wash Your Hands", "Good Morning"),
            shown.map { it.findViewById<TextView>(R.id.a_4).text.toString() })

        // a free song opens the song player on it
        shown[0].performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, player?.component?.className)
        assertEquals("v-song-1", player.getStringExtra("video_vid"))
        // (the tap's half-second click lock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        shown[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        controller.pause().stop().destroy()
    }

    @Test
    fun theSongsAskedAgainBeforeTheirAnswerStayListed() {
        val model = SongListViewModel(SongListState())
        // the page's start and a VIP purchase ask for the songs before the first answer has come
        model.fetchSongList("st-1")
        model.fetchSongList("st-1")
        val state = { withState(model) { it } }
        idleUntil("the songs") { state().songListStatus == 2 }
        // the second answer, for the same page, comes too
        idleWhileRealTimePasses(1000)
        assertEquals(listOf("song-1", "song-2", "song-3"), state().songListData?.map { it.id })
        assertEquals(2, model.currentPage.get())
    }
}
