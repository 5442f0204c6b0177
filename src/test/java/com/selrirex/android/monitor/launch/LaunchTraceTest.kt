/*
 * Checks when LaunchTraceMonitor reports a launch: only once a launch mode is set, only once
 * however often endTrace is called, and never when the app went to the background during the
 * launch. Reports are read from b_2.records() and counted before and after each test, since other
 * tests in the process add records too. The first test goes through LaunchTraceMonitorDel and a
 * PerfWrapTask so the report's metric carries that task's time.
 */
package com.selrirex.android.monitor.launch

import android.app.Activity
import com.bytedance.apm.b_2
import com.dallaren.android.eb.task.AppLifeCycleInitTask
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.selrirex.android.monitor.api.content.LaunchMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTraceTest {
    @Before
    fun start() {
        // the start's task that tracks the activities runs once a process: it tracks this test's app too
        AppLifeCycleInitTask().run()
    }

    /**
     * Only records named launch count; other kinds of events share the same list.
     */
    private fun launches() = b_2.records().filter { it.getString("name") == "launch" }

    @Test
    fun theLaunchIsReportedOnceWithItsModeAndItsStartTasks() {
        val before = launches().size
        LaunchTraceMonitorDel.startTrace()
        // Running a task through PerfWrapTask records its time under module#name, which the
        // report's metric later holds as app#PreKImageTask.
        PerfWrapTask(object : Task {
            override fun getModuleName() = "app"
            override fun getTaskName() = "PreKImageTask"
            override fun execute() {}
        }).run()
        // no mode yet: the launcher has not decided, nothing is reported
        LaunchTraceMonitorDel.endTrace("HomePageFragment")
        assertEquals(before, launches().size)

        LaunchTraceMonitorDel.setLaunchMode(LaunchMode.FIRST_INSTALL)
        LaunchTraceMonitorDel.endTrace("HomePageFragment")
        // A second endTrace after the report adds nothing, as the count before + 1 below shows.
        LaunchTraceMonitorDel.endTrace("HomePageFragment")
        assertEquals(before + 1, launches().size)
        val launch = launches().last()
        assertEquals("FIRST_INSTALL", launch.getJSONObject("extra").getString("launch_mode"))
        assertEquals("HomePageFragment", launch.getJSONObject("extra").getString("end_page"))
        assertTrue(launch.getJSONObject("metric").has("app#PreKImageTask"))
    }

    @Test
    fun aLaunchLeftForTheBackgroundIsNotReported() {
        val before = launches().size
        // A fresh monitor separate from the one behind LaunchTraceMonitorDel, so this trace starts
        // from its own state.
        val monitor = LaunchTraceMonitor()
        monitor.startTrace()
        // An activity that is created, started and then stopped takes the app to the background
        // while the trace is open.
        Robolectric.buildActivity(Activity::class.java).create().start().stop()
        monitor.setLaunchMode(LaunchMode.NOT_FIRST_INSTALL_AND_NOT_AD)
        monitor.endTrace("HomePageFragment")
        assertEquals(before, launches().size)
    }
}
