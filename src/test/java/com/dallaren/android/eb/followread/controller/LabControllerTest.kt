package com.dallaren.android.eb.followread.controller

import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.followread.FollowReadRecordListener
import com.dallaren.android.followread.model.DubData
import com.dallaren.android.followread.model.ErrorInfo
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.followread.TestVoice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File

/**
 * The follow-read engine records a sentence from the microphone into a WAV file and scores it
 * against the reference sentence: a child reading aloud earns stars, silence earns the least.
 */
@RunWith(RobolectricTestRunner::class)
class LabControllerTest {
    private val events = mutableListOf<String>()
    private var file: String? = null
    private var result: DubData? = null

    private val listener = object : FollowReadRecordListener {
        override fun onRecordStart() {
            events.add("start")
        }

        override fun onRecordComplete(filePath: String?) {
            events.add("complete")
            file = filePath
        }

        override fun onRecordVolumeChanged(volume: Int) {}

        override fun onEvaluationResult(result: String?, refText: String?, errorMsg: ErrorInfo?) {
            events.add("error $result")
        }

        override fun onScoreResult(res: DubData, success: Boolean) {
            if (success) {
                result = res
            }
        }
    }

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

    /** Records until the engine ends the sentence (its longest duration, 1 s here). */
    private fun record(sentence: String) {
        LabController.initEngine(1000)
        LabController.setListener(listener)
        LabController.startRecord(sentence, 1000, 1, "pb-101")
        TestServices.waitFor { events.contains("complete") }
    }

    @Test
    fun aSpokenSentenceIsSavedAsWavAndEarnsStars() {
        TestVoice.speak()

        record("Hello hen")

        assertEquals(listOf("start", "complete"), events)
        val wav = File(file!!)
        assertEquals("RIFF", String(wav.readBytes().copyOfRange(0, 4)))
        assertEquals(wav.absolutePath, result!!.localAudioPath)
        assertTrue("score ${result!!.score}", result!!.score >= 80)
        assertEquals(3, result!!.star)
    }

    @Test
    fun silenceEarnsTheLeast() {
        record("Hello hen")

        assertEquals(0, result!!.score)
        assertEquals(1, result!!.star)
    }
}
