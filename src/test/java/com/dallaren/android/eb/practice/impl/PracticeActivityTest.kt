package com.dallaren.android.eb.practice.impl

import com.dallaren.android.eb.launcher.Agreement
import android.os.Looper
import android.widget.FrameLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.gecko.ModelHotUpdateManager
import com.bytedance.minddance.android.common.system.CacheDirs
import com.dallaren.android.eb.game.activity.standInBook
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.common.ui.widget.BookLoadingView
import com.ss.android.ex.webview.webx.WebViewExtView
import com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import com.dallaren.android.eb.idleUntil
import android.view.View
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
        // the device's decoder: the cover's video is a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /** Opens the book's practice module as the book page does: its page, under the loading cover. */
    private fun openPractice(): ActivityController<PracticeActivity> {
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
        assertTrue(controller.get().findViewById<FrameLayout>(R.id.l1).getChildAt(0) is BookLoadingView)
        return controller
    }

    /** The page calls the app as its script does, through its bridge. */
    private fun call(activity: PracticeActivity, func: String, params: JSONObject = JSONObject()) {
        val page = shadowOf(activity.findViewById<WebViewExtView>(R.id.adf).getWvContent())
        (page.getJavascriptInterface("JS2NativeBridge") as JsToNativeInterface).call(JSONObject().put("__msg_type", "call")
            .put("func", func).put("params", params).put("__callback_id", func).toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun practiceOpensItsPageAnswersItsBridgeAndSettlesOnSuccess() {
        val controller = openPractice()
        val activity = controller.get()
        val webView = activity.findViewById<WebViewExtView>(R.id.adf).getWvContent()
        val page = shadowOf(webView)
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.contains("/interaction/game?classId=class-1&moduleId=module-2"))

        // the page calls the app as its script does: its bridge is ready, then the child succeeds
        val call = { func: String, params: JSONObject -> call(activity, func, params) }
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

    /** The cover's video (the asset practice_loading.mp4) ends: with the page ready, the cover lifts and the page is told. */
    @Test
    fun theCoverLiftsAfterItsVideoOnceThePageIsReady() {
        val controller = openPractice()
        val activity = controller.get()
        call(activity, "eb.webviewBridgeReady")
        idleUntil("the cover's video") { activity.coverPlayed }
        assertEquals(View.GONE, activity.loadingView!!.visibility)
        val page = shadowOf(activity.findViewById<WebViewExtView>(R.id.adf).getWvContent())
        assertTrue(page.lastEvaluatedJavascript, page.lastEvaluatedJavascript.contains("eb.onAnimationFinished"))
        controller.pause().stop().destroy()
    }

    /**
     * The page's four offline interceptors share one priority: each stays in the chain, so the first, the
     * practice page's downloaded html, answers its page.
     */
    @Test
    fun thePracticePageIsServedFromItsDownloadedHtml() {
        val res = File(CacheDirs.getWritableDir("gecko-res"), ModelHotUpdateManager.getAccessKey() + "/eb_interaction/1/res")
        File(res, "html/eb_interactive").mkdirs()
        File(res, "html/eb_interactive/index.h1.html").writeText("<p>practice</p>")
        val controller = openPractice()
        val webView = controller.get().findViewById<WebViewExtView>(R.id.adf).getWvContent()
        @Suppress("DEPRECATION")
        val served = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, "https://h5.example.com/interaction/game?htmlHash=h1")
        assertEquals("<p>practice</p>", served?.data?.bufferedReader()?.readText())
        controller.pause().stop().destroy()
    }

    /** A page that never reports ready: 10 s after the cover's video the app gives up and closes it. */
    @Test
    fun aPageNeverReadyGivesUpAfterTheCoversVideo() {
        val controller = openPractice()
        val activity = controller.get()
        idleUntil("the cover's video") { activity.coverPlayed }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(activity.loadingView!!.isShown && !activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
