package com.dallaren.android.eb.followread.view

import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.controller.LabController
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.followread.TestVoice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.ui.sound.AudioPoolManager
import java.io.File
import java.time.Duration

/**
 * In-game follow-read: the child taps the microphone, reads the line, the recording is scored by
 * the speech engine and the stars are uploaded to the module's study, whose summary then carries
 * them; the playback button then plays the recorded line back.
 */
class SpeakControlViewTest : StandInTest() {
    @Before
    fun setUp() {
        // the child is past the privacy agreement: the start's tasks set up the services and stores
        Agreement.accept()
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        LabController.release()
    }

    /** The control on the activity's screen for the follow module of pb-101, its microphone hearing the line read. */
    private fun followRead(activity: FragmentActivity, onStart: (Int, Boolean, Int) -> Unit, onReplay: (Boolean) -> Unit,
                           onResult: (String, Long) -> Unit): SpeakControlView {
        TestVoice.speak()
        val view = SpeakControlView(activity)
        activity.setContentView(view)
        view.renderView("pb-101", 1, false, onStart, onReplay, { _, _, _, _, _ -> }, {}, onResult)
        view.updateStudyId("pb-101/pb-101-follow")
        return view
    }

    @Test
    fun aReadLineIsScoredAndItsStarsReachTheStudy() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val started = mutableListOf<Int>()
        val results = mutableListOf<String>()
        val replays = mutableListOf<Boolean>()
        val view = followRead(controller.get(), { voice, _, _ -> started += voice }, { replays += it }, { code, _ -> results += code })
        view.bindData(2, "Hello hen", 0, 1000)

        // the microphone image of the record button
        val microphone = view.findViewById<View>(R.id.a06).findViewById<ImageView>(R.id.nl)
        microphone.performClick()
        // the engine reports that it records: the microphone shows its recording image
        idleUntil("start of the recording", Duration.ZERO) { shadowOf(microphone.drawable).createdFromResId == R.drawable.um }
        // that report stopped the engine's one-second start timer: a second later on the app's
        // clock, no start timeout is reported
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(emptyList<String>(), results)
        idleUntil("score", Duration.ZERO) { results.isNotEmpty() }

        assertEquals(listOf(2), started)
        assertEquals(listOf("0"), results)
        // the upload is on its way: the study's summary carries the line's three stars
        var score = 0
        idleUntil("uploaded stars", Duration.ZERO) {
            val request = Pb_Service.GetModuleSummaryRequest().apply { studyId = "pb-101/pb-101-follow" }
            score = Pb_Service.getModuleSummaryRxJava(request).blockingFirst().data.score
            score == 3
        }
        assertEquals(3, score)
        assertTrue(view.isAttachedToWindow)

        // the stars' animation ends and the playback button shows: the child hears the line back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        val playback = view.findViewById<View>(R.id.ac6)
        assertEquals(View.VISIBLE, playback.visibility)
        val played = mutableListOf<DataSource>()
        // the device's decoder: the recording is a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        replays.clear()
        playback.performClick()
        idleUntil("playing the line back", Duration.ZERO) { played.isNotEmpty() }
        // the line the engine recorded
        val recording = File(ExPathDelegator.MEDIA).listFiles { file -> file.name.matches(Regex("rec_.+\\.wav")) }!!.single()
        assertTrue(played.contains(DataSource.toDataSource(recording.absolutePath)))
        assertEquals(listOf(true), replays)
        // the line plays to its end
        idleUntil("end of the playback", Duration.ZERO) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            replays.size == 2
        }
        assertEquals(listOf(true, false), replays)
        // leaving the game releases the engine and the players
        controller.pause().stop().destroy()
    }

    /** A line read after one left unread keeps its own place: its first reading counts as its first, and the line left unread shows none of its stars. */
    @Test
    fun aLineReadAfterOneLeftUnreadKeepsItsOwnPlace() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val firsts = mutableListOf<Boolean>()
        val results = mutableListOf<String>()
        val view = followRead(controller.get(), { _, first, _ -> firsts += first }, {}, { code, _ -> results += code })
        // line 0 is left unread; line 1 is read and scored
        view.bindData(2, "Hello hen", 1, 1000)
        val microphone = view.findViewById<View>(R.id.a06).findViewById<ImageView>(R.id.nl)
        microphone.performClick()
        idleUntil("start of the recording", Duration.ZERO) { shadowOf(microphone.drawable).createdFromResId == R.drawable.um }
        idleUntil("score", Duration.ZERO) { results.isNotEmpty() }
        assertEquals(listOf(true), firsts)
        // the game goes back to line 0: no stars show for it
        view.onPageChanged()
        shadowOf(Looper.getMainLooper()).idle()
        view.bindData(1, "The red hen", 0, 1000)
        assertEquals(0f, view.findViewById<View>(R.id.a37).alpha)
        controller.pause().stop().destroy()
    }

    /** The playback tap plays its click and then the line's cue on the one shared player: the cue ends the click, so stopping the sounds leaves none playing. */
    @Test
    fun theNextSoundOnTheSharedPlayerEndsTheOneBefore() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        AudioPoolManager.play(R.raw.k)
        val click = AudioPoolManager.player!!
        AudioPoolManager.play(R.raw.ap)
        AudioPoolManager.stop()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).state)
    }
}
