package com.dallaren.android.eb.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.bytedance.push.PushSdk
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.launcher.Agreement
import com.mitara.pushcommon.notification.MessageStatusReporter
import com.mitara.pushcommon.notification.NoticeManager
import com.ss.android.common.applog.AppLog
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.routes.SdkRoutes

/**
 * The push start registers with the vendor channels; a push notification the vendor SDK shows, once
 * clicked, reaches the app's click handler, which reports the click through the app's tracker.
 */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    @Test
    fun aNotificationClickReachesTheAppsHandler() {
        val app = RuntimeEnvironment.getApplication()
        // the app's start (PushInitTask) registers with the vendor channels: Meizu's adapter finds no keys in the app's configuration
        assertEquals(listOf("1:106:0:configuration error"), PushSdk.getMonitor().registerErrors)
        // past the agreement the app's events reach AppLog
        Agreement.accept()

        val noticeManager = NoticeManager.getInstance(app)
        val message = noticeManager.parseMessage(
            42L, """{"notify_id": 5, "title": "New book", "desc": "The Red Hen", "action": 4,
                "scheme_uri": "eb4823://book/detail?book_id=7&push_source=daily"}"""
        )
        NoticeManager.showNotification(app, message)
        assertEquals(listOf("messages [42] status 3"), MessageStatusReporter.getInstance().reports)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(5)
        assertNotNull(notification)
        assertEquals("New book", shadowOf(notification).contentTitle.toString())
        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        AppLog.getInstance(app).enqueueAction(AppLog.ActionTask(AppLog.ActionQueueType.FLUSH_EVENT))
        fun clicks() = SdkRoutes.APP_LOG_PACKS.flatMap { pack ->
            val events = JSONArray(pack.getAsJsonArray("event_v3")?.toString() ?: "[]")
            (0 until events.length()).map { events.getJSONObject(it) }.filter { it.getString("event") == "push_click" }
        }
        TestServices.waitFor { clicks().isNotEmpty() }
        val params = clicks().single().getJSONObject("params")
        assertEquals("42", params.getString("message_id"))
        assertEquals("daily", params.getString("push_source"))
    }
}
