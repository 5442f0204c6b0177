/*
 * Checks that a tracked event and the screen it came from reach both AppLog's local SQLite store
 * and the monitor's record list. A BaseActivity host is started, an event goes out through
 * PrekTrackDelegate, and the host is paused; rows() then polls the store, which AppLog writes on
 * its own thread. The app-wide activity tracking is set up before each test by
 * AppLifeCycleInitTask.
 */
package com.selrirex.android.monitor.tracker

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Looper
import com.bytedance.apm.b_2
import com.dallaren.android.eb.task.AppLifeCycleInitTask
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.selrirex.android.standard.ui.base.BaseActivity
import com.ss.android.common.applog.AppLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackerTest {
    @Before
    fun start() {
        // the start's task that tracks the activities runs once a process: it tracks this test's app too
        AppLifeCycleInitTask().run()
    }

    class Host : BaseActivity()

    private val app = RuntimeEnvironment.getApplication()

    /** Rows of AppLog's own store, waited for: the log writes on its own thread. */
    private fun rows(sql: String): List<String> {
        val path = app.getDatabasePath("ss_app_log.db").path
        /**
         * Up to 300 tries 20 ms apart, about six seconds, reopening the database read-only each
         * time.
         */
        for (n in 0 until 300) {
            Thread.sleep(20)
            val found = ArrayList<String>()
            try {
                SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                    db.rawQuery(sql, null).use { c -> while (c.moveToNext()) found += c.getString(0) }
                }
            } catch (e: SQLiteException) {
                // not created yet
            }
            // The first non-empty result returns at once; a missing file or empty result keeps
            // polling and, once the tries run out, yields an empty list, which fails the single()
            // and equality checks below.
            if (found.isNotEmpty()) return found
        }
        return emptyList()
    }

    @Test
    fun aScreenAndAnEventItTracksReachAppLogAndTheMonitor() {
        // as the start's log set-up does
        AppLog.getInstance(app)
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        // book_id 3 is the value the stored ext_json must carry.
        PrekTrackDelegate.onEventV3("book_click", JSONObject().put("book_id", 3), true)
        // The page row and current page name are checked only after this pause and a looper pass.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also requires that exactly one book_click row was written.
        val event = JSONObject(rows("SELECT ext_json FROM event WHERE tag = 'book_click'").single())
        assertEquals(3, event.getInt("book_id"))
        assertEquals(listOf(Host::class.java.name), rows("SELECT name FROM page"))
        assertEquals(Host::class.java.name, AppLog.sCurrentPageName)
        // The monitor side: b_2 must hold the same event as a status_event record.
        assertTrue(b_2.records().any { it.getString("name") == "book_click" && it.getString("kind") == "status_event" })
        controller.stop().destroy()
    }
}
