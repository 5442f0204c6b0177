package com.dallaren.android.eb.practice.impl

import com.dallaren.android.eb.launcher.Agreement
import android.os.Looper
import android.widget.FrameLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.activity.standInBook
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.ss.android.ex.webview.webx.WebViewExtView
import com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * A practice module opens its H5 page (//eb/practice/webview) behind the book's loading cover; the page's
 * bridge calls reach it (ready, the quit dialog, tracking, a cheer), and its success brings the settlement.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeActivityTest {
    @Before
    fun setUp() {
        standin.StandInServer.start()
        // the child is past the privacy agreement: the start's tasks set up the services and stores
        Agreement.accept()
    }

    @Test
    fun practiceOpensItsPageAnswersItsBridgeAndSettlesOnSuccess() {
        val app = RuntimeEnvironment.getApplication()
        // the book as its detail page has it from the server
        val book = standInBook("pb-101")
        EbPracticeImpl().openPractice(
            app, "class-1", "module-2", "tos", "", false, 2, 1, 1, "",
            BookDetailEventParams("test", null, null, "test"), book
        )
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PracticeActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(PracticeActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val cover = activity.findViewById<FrameLayout>(R.id.l1)
        assertTrue(cover.getChildAt(0) is BookLoadingView)
        val webView = activity.findViewById<WebViewExtView>(R.id.adf).getWvContent()
        val page = shadowOf(webView)
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.contains("/interaction/game?classId=class-1&moduleId=module-2"))

        // the page calls the app as its script does: its bridge is ready, then the child succeeds
        val bridge = page.getJavascriptInterface("JS2NativeBridge") as JsToNativeInterface
        val call = { func: String, params: JSONObject ->
            bridge.call(JSONObject().put("__msg_type", "call").put("func", func).put("params", params)
                .put("__callback_id", func).toString())
            shadowOf(Looper.getMainLooper()).idle()
        }
        call("eb.webviewBridgeReady", JSONObject())
        assertTrue(activity.webViewReady)
        // the page asks whether the child quits: the quit dialog shows over it, and goes when the page says so
        call("eb.toggleQuitModal", JSONObject().put("type", 1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(activity.quitConfirmView?.isShowing() == true)
        call("eb.toggleQuitModal", JSONObject().put("type", 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(activity.quitConfirmView?.isShowing() == true)
        // the page tracks an event and cheers the child: the app answers each, the cheer once it has played
        val answered = { func: String -> page.lastEvaluatedJavascript?.contains("\"__callback_id\":\"$func\"") == true }
        call("eb.practiceTrack", JSONObject().put("event", "practice_question").put("params", JSONObject().put("index", 1)))
        assertTrue(answered("eb.practiceTrack"))
        call("eb.doMotivate", JSONObject().put("star", 3))
        val cheered = System.currentTimeMillis() + 10_000
        while (!answered("eb.doMotivate") && System.currentTimeMillis() < cheered) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertTrue(answered("eb.doMotivate"))
        call("eb.sendCharacterSuccess", JSONObject().put("study_id", "pb-101/module-2"))
        val end = System.currentTimeMillis() + 10_000
        while (activity.settleView?.isShown != true && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the settlement shows over the page
        assertTrue(activity.settleView?.isShown == true)
        controller.pause().stop().destroy()
    }
}
