package com.tt.xs.miniapphost.process

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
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
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The runtime's calls into the host process reach the app's handlers: event logs and the device id. */
@RunWith(RobolectricTestRunner::class)
class CrossProcessDispatchTest {
    /** Event rows of AppLog's own store, waited for: the log writes on its own thread. */
    private fun events(tag: String): List<String> {
        val path = RuntimeEnvironment.getApplication().getDatabasePath("ss_app_log.db").path
        repeat(300) {
            Thread.sleep(20)
            val found = ArrayList<String>()
            try {
                SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                    db.rawQuery("SELECT ext_json FROM event WHERE tag = ?", arrayOf(tag)).use { c ->
                        while (c.moveToNext()) found += c.getString(0)
                    }
                }
            } catch (e: SQLiteException) {
                // not created yet
            }
            if (found.isNotEmpty()) return found
        }
        return emptyList()
    }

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
        val event = JSONObject(events("mp_load_start").single())
        assertEquals(2, event.getInt("level"))
    }
}
