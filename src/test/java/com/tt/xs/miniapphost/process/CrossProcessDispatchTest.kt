/*
 * Checks that the host app's handlers answer the runtime's calls. After the agreement is accepted,
 * it waits up to ten seconds for AppLog's server device id and expects NetUtil to return that same
 * id. It then flushes an mp_load_start event through EventBuilder and expects the logged row to
 * carry its level parameter.
 */
package com.tt.xs.miniapphost.process

import com.dallaren.android.eb.AppLogEvents
import com.dallaren.android.eb.launcher.Agreement
import com.ss.android.common.applog.AppLog
import com.tt.xs.miniapp.event.EventBuilder
import com.tt.xs.miniapphost.entity.AppInfoEntity
import com.tt.xs.option.net.NetUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The runtime's calls into the host process reach the app's handlers: event logs and the device id. */
@RunWith(RobolectricTestRunner::class)
class CrossProcessDispatchTest {
    @Test
    fun eventLogsAndTheDeviceIdComeFromTheHost() {
        StandInServer.start()
        Agreement.accept()
        val until = System.currentTimeMillis() + 10000
        while (AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) && System.currentTimeMillis() < until) {
            Thread.sleep(20)
        }
        assertFalse(AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()))

        assertEquals(AppLog.getServerDeviceId(), NetUtil.getDeviceId())

        val appInfo = AppInfoEntity().apply { appId = "tt_eb_reading_game" }
        EventBuilder.create("mp_load_start", appInfo).addParam("level", 2).flush()
        // single() fails unless exactly one row was logged under this event name.
        val event = JSONObject(AppLogEvents.rows("mp_load_start").single())
        assertEquals(2, event.getInt("level"))
    }
}
