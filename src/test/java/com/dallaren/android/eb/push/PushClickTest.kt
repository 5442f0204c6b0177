package com.dallaren.android.eb.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.push.PushSdk
import com.dallaren.android.CommonServices
import com.mitara.pushcommon.notification.MessageStatusReporter
import com.mitara.pushcommon.notification.NoticeManager
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The push start registers with the vendor channels; a push notification the vendor SDK shows, once
 * clicked, reaches the app's click handler, which reports the click.
 */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    @Test
    fun aNotificationClickReachesTheAppsHandler() {
        val app = RuntimeEnvironment.getApplication()
        CommonServices.register()
        val events = mutableListOf<Pair<String, JSONObject>>()
        // the app's tracker service, which the click handler reports to
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGGLTrackerManager::class.java)) { _, method, args ->
            if (method.name == "onEvent") events += (args[0] as String) to (args[1] as JSONObject)
            null
        } as IGGLTrackerManager
        ServiceManager.registerService(IGGLTrackerManager::class.java, tracker)
        // the app's start (PushInitTask) registers with the vendor channels: Meizu's adapter finds no keys in the app's configuration
        assertEquals(listOf("1:106:0:configuration error"), PushSdk.getMonitor().registerErrors)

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

        val (event, params) = events.single()
        assertEquals("push_click", event)
        assertEquals("42", params.getString("message_id"))
        assertEquals("daily", params.getString("push_source"))
    }
}
