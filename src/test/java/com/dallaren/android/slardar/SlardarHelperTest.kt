package com.dallaren.android.slardar

import com.bytedance.apm.internal.ApmDelegate
import com.dallaren.android.appcontext.TestServices.waitFor
import com.dallaren.android.eb.NetworkServices
import com.selrirex.android.monitor.api.http.TtNetHttpClient
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.routes.MediaRoutes

/** The start's Slardar task: AppLog, the device register, the APM and the cloud messages, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SlardarHelperTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
            NetworkServices.register()
        }
    }

    @Test
    fun startsTheLogStackAndOnceTheDeviceIsRegisteredTheApmAndCloudMessages() {
        NetworkServices.start()
        var deviceId: String? = null
        SlardarHelper.init(TtNetHttpClient(), false,
            object : SlardarHelper.DeviceIdCallback {
                override fun onDeviceId(did: String?) {
                    deviceId = did
                }
            },
            object : SlardarHelper.SlardarListener {},
            object : SlardarHelper.ReportCallback {
                override fun onReport(data: String?) {}
            })

        // the server registered the device, and Slardar's start heard its id
        waitFor { deviceId != null }
        assertEquals(AppLog.getServerDeviceId(), deviceId)
        assertTrue(deviceId!!.isNotEmpty())
        // the APM runs with the server's settings; the cloud message answered the waiting command
        waitFor { MediaRoutes.CLOUD_RESULTS.isNotEmpty() }
        assertTrue(ApmDelegate.Holder.INSTANCE.settings.getJSONObject("performance_modules").has("fps"))
        val result = MediaRoutes.CLOUD_RESULTS.single()
        assertEquals("alog-1", result.get("id").asString)
        assertEquals(deviceId, result.get("device_id").asString)
    }
}
