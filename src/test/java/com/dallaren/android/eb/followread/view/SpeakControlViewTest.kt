package com.dallaren.android.eb.followread.view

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
import java.time.Duration

/**
 * In-game follow-read: the child taps the microphone, reads the line, the recording is scored by
 * the speech engine and the stars are uploaded to the module's study, whose summary then carries
 * them.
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

    /** Runs what reaches the main looper, its clock standing still, until condition holds; fails after 20 s. */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aReadLineIsScoredAndItsStarsReachTheStudy() {
        TestVoice.speak()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val view = SpeakControlView(activity)
        activity.setContentView(view)
        val started = mutableListOf<Int>()
        val results = mutableListOf<String>()
        view.renderView("pb-101", 1, false, { voice, _, _ -> started += voice }, {}, { _, _, _, _, _ -> }, {},
            { code, _ -> results += code })
        view.updateStudyId("pb-101/pb-101-follow")
        view.bindData(2, "Hello hen", 0, 1000)

        // the microphone image of the record button
        val microphone = view.findViewById<View>(R.id.a06).findViewById<ImageView>(R.id.nl)
        microphone.performClick()
        // the engine reports that it records: the microphone shows its recording image
        idleUntil("start of the recording") { shadowOf(microphone.drawable).createdFromResId == R.drawable.um }
        // that report stopped the engine's one-second start timer: a second later on the app's
        // clock, no start timeout is reported
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(emptyList<String>(), results)
        idleUntil("score") { results.isNotEmpty() }

        assertEquals(listOf(2), started)
        assertEquals(listOf("0"), results)
        // the upload is on its way: the study's summary carries the line's three stars
        var score = 0
        idleUntil("uploaded stars") {
            val request = Pb_Service.GetModuleSummaryRequest().apply { studyId = "pb-101/pb-101-follow" }
            score = Pb_Service.getModuleSummaryRxJava(request).blockingFirst().data.score
            score == 3
        }
        assertEquals(3, score)
        assertTrue(view.isAttachedToWindow)
        // leaving the game releases the engine and the players
        controller.pause().stop().destroy()
    }
}
