/*
 * Drives DeepLinkManager in two steps per link: resolveDeepLink reads an intent (its data URI, or
 * a "uri" extra with an optional "uid"), then dealDeepLink starts what was resolved from a host
 * activity. Each test reads the outcome back as the next started activity. The record test waits
 * for the agreement, a server device id and the installed dance plugin before it resolves the
 * link.
 */
package com.dallaren.android.eb.biz

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.mira.Mira
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.FunnyRecorderActivity
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.mine.ui.FeedbackActivity
import com.dallaren.android.eb.task.MiraPluginDownloadTask
import com.selrirex.android.biz.DanceState
import com.ss.android.common.applog.AppLog
import com.ss.android.ex.webview.webx.WebxWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Deep links: an app link's prek_url (with its section and step ids) opens its page; a link handed
 * on by a push opens its route, a link to a page of the app's own hosts the web page, a link to or a
 * route carrying a page of any other host nothing, and one meant for another user nothing; a
 * dance-record link whose type is no number opens the recorder on type 0.
 */
class DeepLinkManagerTest : StandInTest() {
    @Test
    fun aRecordLinkWithoutANumericTypeOpensTheRecorder() {
        Agreement.accept()
        idleUntil("a device id") { !AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) }
        MiraPluginDownloadTask().execute()
        idleUntil("the dance plugin") { Mira.getPlugin("com.dallaren.android.eb.dancer")?.isInstalled == true }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = DeepLinkManager()

        // The type parameter is present but has no value, so the recorder's dance_info is expected
        // to carry type 0 and video_id v1.
        manager.resolveDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("prek://class/extension/fun_video_record?video_id=v1&type=")))
        manager.dealDeepLink(host)
        var recorder: Intent? = null
        // The route may start later than dealDeepLink returns, so the host's queue is polled; each
        // read also removes the intent it returns.
        idleUntil("the recorder's route") { recorder = shadowOf(host).nextStartedActivity; recorder != null }
        assertEquals(FunnyRecorderActivity::class.java.name, recorder!!.component?.className)
        assertEquals("v1", recorder!!.getParcelableExtra<FunnyRecordInfo>("dance_info")?.videoId)
        assertEquals(0, recorder!!.getParcelableExtra<FunnyRecordInfo>("dance_info")?.type)
    }

    @Test
    fun linksOpenTheirScreens() {
        Agreement.accept()
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = DeepLinkManager()

        // Encoding keeps the inner link's ? and = inside prek_url instead of splitting it into the
        // outer query.
        val prekUrl = Uri.encode("prek://book/detail?book_id=b7")
        manager.resolveDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("prek://open?prek_url=$prekUrl&section_id=s1&step_id=t2")))
        // The section and step ids are already stored at resolve time, before dealDeepLink runs.
        assertEquals("s1", DanceState.currentKey)
        assertEquals("t2", DanceState.currentToken)
        manager.dealDeepLink(host)
        val book = shadowOf(app).nextStartedActivity
        assertEquals("b7", book.getStringExtra("book_id"))

        // With no data URI on the intent, the "uri" extra is the link that gets resolved.
        manager.resolveDeepLink(Intent().putExtra("uri", "http://127.0.0.1/ebh5/reading"))
        manager.dealDeepLink(host)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebxWebViewActivity::class.java.name, page.component?.className)
        assertEquals("http://127.0.0.1/ebh5/reading", page.getStringExtra("url"))
        // The second link is a web route whose url parameter points at another host; a null here
        // also shows no earlier start is left in the queue.
        for (uri in listOf("https://example.test/page", "//web/main?url=https%3A%2F%2Fexample.test%2Fpage")) {
            manager.resolveDeepLink(Intent().putExtra("uri", uri))
            manager.dealDeepLink(host)
            assertEquals(null, shadowOf(app).nextStartedActivity)
        }

        manager.resolveDeepLink(Intent().putExtra("uri", "//mine/feedback").putExtra("uid", "someone-else"))
        manager.dealDeepLink(host)
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The same route without a uid opens feedback, so only the other user's uid blocked it
        // above.
        manager.resolveDeepLink(Intent().putExtra("uri", "//mine/feedback"))
        manager.dealDeepLink(host)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
