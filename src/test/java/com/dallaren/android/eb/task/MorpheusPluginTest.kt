package com.dallaren.android.eb.task

import com.dallaren.android.eb.StandInTest
import com.bytedance.mira.Mira
import com.bytedance.morpheus.MorpheusHost
import com.bytedance.morpheus.state.PluginState
import com.bytedance.morpheus.state.StateListener
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.launcher.Agreement
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

/** The start's Mira tasks: a plugin the config service offers is downloaded, installed, and its states told. */
class MorpheusPluginTest : StandInTest() {
    @Test
    fun offeredPluginIsDownloadedInstalledAndItsStatesTold() {
        // the start past the agreement: network, device register and Mira (MiraInitTask)
        Agreement.accept()
        TestServices.waitFor { !AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) }

        val states = CopyOnWriteArrayList<Int>()
        MorpheusHost.addStateListener(object : StateListener {
            override fun onStateChanged(state: PluginState) {
                if (state.packageName == "com.dallaren.android.eb.dancer") states += state.status
            }
        })
        // the home screen's start task
        MiraPluginDownloadTask().execute()

        TestServices.waitFor { states.contains(5) }
        assertTrue(states.toString(), states.indexOf(3) in 0 until states.indexOf(5)) // downloaded, then installed
        val plugin = Mira.getPlugin("com.dallaren.android.eb.dancer")
        assertTrue(plugin.isInstalled)
        assertEquals(3, plugin.mVersionCode)
        assertEquals(5, MorpheusHost.morpheusService.getPluginState("com.dallaren.android.eb.dancer").status)
    }
}
