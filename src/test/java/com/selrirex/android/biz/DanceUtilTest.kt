package com.selrirex.android.biz

import android.app.Activity
import com.bytedance.morpheus.MorpheusHost
import com.bytedance.morpheus.StateManager
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.FunnyRecorderActivity
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiraPluginDownloadTask
import com.ss.android.common.applog.AppLog
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The dance recorder asked for before its plugin is in: it opens once the plugin is installed, and only then. */
class DanceUtilTest : StandInTest() {
    @Test
    fun theRecorderAskedForBeforeItsPluginOpensOnceItIsInstalled() {
        Agreement.accept()
        idleUntil("a device id") { !AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DanceUtil.enterDanceRecorder(host, FunnyRecordInfo(), "test")
        // the home screen's start task installs the plugin
        MiraPluginDownloadTask().execute()
        var recorder: Intent? = null
        idleUntil("the recorder's route") { recorder = shadowOf(host).nextStartedActivity; recorder != null }
        assertEquals(FunnyRecorderActivity::class.java.name, recorder!!.component?.className)
        // the plugin's state told again, as a later update of it tells it: nothing opens
        StateManager.getInstance().notifyStateChange(MorpheusHost.morpheusService.getPluginState("com.dallaren.android.eb.dancer"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
