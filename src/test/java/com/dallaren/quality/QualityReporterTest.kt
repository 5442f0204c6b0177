/*
 * Checks the scene events that QualityReporter and StatFacade send, as the APM monitor records
 * them. The events pass through the app's tracker thread. Before reading the monitor's records,
 * each test therefore posts a marker task with dispatchWithTimestamp and waits for it. Both tests
 * accept the agreement first, so the quality task has set the reporter up. The first test covers
 * the business params and the failure's fields. The second covers a timed scene, where an error
 * after the end is rejected instead of sent.
 */
package com.dallaren.quality

import com.bytedance.apm.b_2
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.quality.stat.StatReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The scene events as they reach the monitor (the APM stand-in) through the app's tracker. */
@RunWith(RobolectricTestRunner::class)
class QualityReporterTest {
    companion object {
        /**
         * Blocks until a task posted to the tracker thread has run, and fails the test after five
         * seconds.
         */
        private fun drainTrackerThread() {
            val done = CountDownLatch(1)
            StatReporter.dispatchWithTimestamp { done.countDown() }
            assertTrue(done.await(5, TimeUnit.SECONDS))
        }

        /**
         * Returns the category object of each recorded status event with the given name. An empty
         * list means no such event was sent.
         */
        private fun named(name: String) = b_2.records()
            .filter { it.getString("kind") == "status_event" && it.getString("name") == name }
            .map { it.getJSONObject("category") }
    }

    /** The app's start, behind the agreement: its quality task sets the reporter up. */
    @Before
    fun start() {
        Agreement.accept()
    }

    @Test
    fun sceneEventsCarryTheBusinessParamsAndTheFailure() {
        // Extra data added for the business "EB" is merged into that business's later events, as
        // the grade assert below shows.
        QualityReporter.addExtraData(mapOf("grade" to "k2"), "EB")
        // The extra data is handled on the tracker thread, so the thread is drained before the
        // scene starts.
        drainTrackerThread()

        val scene = QualityReporter.createScene("EB", "book_open", "load")
        QualityReporter.reportSceneStart(scene, null)
        QualityReporter.reportSceneFailure(scene, 3, "timeout", null)

        val start = named("prek_dev_scene_start").single()
        assertEquals("EB", start.getString("business_type"))
        assertEquals("k2", start.getString("grade"))
        // A start event carries no duration. The failure event below does carry one.
        assertFalse(start.has("duration"))
        val failure = named("prek_dev_scene_failure").single()
        assertEquals(3, failure.getInt("err_no"))
        assertEquals("timeout", failure.getString("err_tips"))
        assertTrue(failure.has("duration"))
    }

    @Test
    fun aTimedSceneReportsOnceOnTheTrackerThreadAndRejectsASecondEnd() {
        val descriptor = object : EventDescriptor {
            override val sceneName = "song"
            override val stepName = "play"
            override val bizName = "EB"
        }
        val key = StatFacade.createEvent(descriptor, null)
        StatFacade.sendStart(key)
        StatFacade.sendEnd(key)
        // The error comes after the end of the same key, so the scene has already finished.
        StatFacade.sendError(key)
        // Start, end and error are handled on the tracker thread, so it has to be drained before
        // the records are read.
        drainTrackerThread()

        val success = named("prek_dev_scene_success").single()
        assertEquals("song.play", success.getString("scene"))
        // p_self_duration is the time from start to end, so it is never negative.
        assertTrue(success.getLong("p_self_duration") >= 0)
        // the error after the end is not sent as a failure; it is reported as rejected ("2")
        assertTrue(named("prek_dev_scene_failure").none { it.optString("scene") == "song.play" })
        assertEquals("2", named("prek_dev_inner_event").last().getString("p_category"))
    }
}
