package com.dallaren.quality

import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.quality.config.QualityConfig
import com.dallaren.quality.stat.StatReporter
import com.ss.android.ex.event.api.ITrackerManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** In a sandbox of its own: the tracker delegator keeps the first tracker it finds. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.dallaren.quality"])
class QualityReporterTest {
    companion object {
        /** What reaches the app's tracker service, in order. */
        val events = mutableListOf<Pair<String, JSONObject>>()

        @BeforeClass
        @JvmStatic
        fun registerTracker() {
            ServiceManager.registerService(ITrackerManager::class.java, object : ITrackerManager {
                override fun trackEvent(serviceName: String, status: Int, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
                    synchronized(events) { events.add(serviceName to JSONObject(category.toString())) }
                }
                override fun slardarTrackEvent(serviceName: String, status: Int, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {}
                override fun teaTrackEvent(serviceName: String, params: JSONObject?) {}
                override fun teaTrackEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {}
            })
        }

        private fun drainTrackerThread() {
            val done = CountDownLatch(1)
            StatReporter.dispatchWithTimestamp { done.countDown() }
            assertTrue(done.await(5, TimeUnit.SECONDS))
        }

        private fun named(name: String) = synchronized(events) { events.filter { it.first == name }.map { it.second } }
    }

    @Test
    fun sceneEventsCarryTheBusinessParamsAndTheFailure() {
        // as the app's start task sets it up
        QualityReporter.setSdkConfig(QualityConfig())
        QualityReporter.addExtraData(mapOf("grade" to "k2"), "EB")
        drainTrackerThread()

        val scene = QualityReporter.createScene("EB", "book_open", "load")
        QualityReporter.reportSceneStart(scene, null)
        QualityReporter.reportSceneFailure(scene, 3, "timeout", null)

        val start = named("prek_dev_scene_start").single()
        assertEquals("EB", start.getString("business_type"))
        assertEquals("k2", start.getString("grade"))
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
        StatFacade.sendError(key)
        drainTrackerThread()

        val success = named("prek_dev_scene_success").single()
        assertEquals("song.play", success.getString("scene"))
        assertTrue(success.getLong("p_self_duration") >= 0)
        // the error after the end is not sent as a failure; it is reported as rejected ("2")
        assertTrue(named("prek_dev_scene_failure").none { it.optString("scene") == "song.play" })
        assertEquals("2", named("prek_dev_inner_event").last().getString("p_category"))
    }
}
