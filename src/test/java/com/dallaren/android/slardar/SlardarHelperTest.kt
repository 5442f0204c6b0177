package com.dallaren.android.slardar

import com.dallaren.android.eb.StandInTest
import com.bytedance.apm.internal.ApmDelegate
import com.dallaren.android.appcontext.TestServices.waitFor
import com.dallaren.android.eb.launcher.Agreement
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.routes.MediaRoutes

/** The start's Slardar task: AppLog, the device register, the APM and the cloud messages, against the stand-in server. */
class SlardarHelperTest : StandInTest() {
    @Test
    fun startsTheLogStackAndOnceTheDeviceIsRegisteredTheApmAndCloudMessages() {
        assertTrue(Agreement.accept().contains("SlardarInitTask"))

        // the server registered the device; the APM runs with the server's settings; the cloud
        // message answered the waiting command for this device
        waitFor { !AppLog.getServerDeviceId().isNullOrEmpty() && MediaRoutes.CLOUD_RESULTS.isNotEmpty() }
        assertTrue(ApmDelegate.Holder.INSTANCE.settings.getJSONObject("performance_modules").has("fps"))
        val result = MediaRoutes.CLOUD_RESULTS.single()
        assertEquals("alog-1", result.get("id").asString)
        assertEquals(AppLog.getServerDeviceId(), result.get("device_id").asString)
    }
}
