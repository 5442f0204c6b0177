/*
 * Checks how the web view client routes URLs, calling shouldOverrideUrlLoading directly without
 * loading any page. An ordinary http page load is left to the WebView. The dispatch-message URL is
 * consumed and answered with script. Mail and intent links are handed to other activities, and an
 * unknown scheme is consumed without starting anything. Results are read from Robolectric's
 * WebView and activity shadows.
 */
package com.ss.android.ex.webview.client

import android.content.Intent
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.log.ILog
import com.dallaren.android.log.LogImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExWebViewClientTest {

    @Test
    fun pagesLoadBridgeAndForeignSchemesDoNot() {
        // the app's service table hands out the log until it compiles whole
        ServiceManager.registerService(ILog::class.java, LogImpl())
        // A set-up activity supplies the context, so activities the client starts are captured by
        // its shadow.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val webView = WebView(activity)
        val client = ExWebViewClient(null)

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/ebh5/reading"))

        assertTrue(client.shouldOverrideUrlLoading(webView, "bytedance://dispatch_message/"))
        // Handling the dispatch URL evaluates script that refers to _fetchQueue.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("_fetchQueue"))

        // A mailto link is consumed and sent out as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:parent@example.com"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // an intent link goes to what takes browsable links of its scheme, not to the activity it names
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://book/detail?book_id=pb-101#Intent;scheme=eb4823;" +
            "component=com.dallaren.android.eb/.launcher.LauncherActivity;end"))
        val link = shadowOf(activity).nextStartedActivity
        assertEquals("eb4823://book/detail?book_id=pb-101", link.dataString)
        assertEquals(null, link.component)
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE))

        assertTrue(client.shouldOverrideUrlLoading(webView, "unknownapp://open"))
        // nextStartedActivity is null when nothing was started, so the unknown scheme was
        // swallowed without an activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
