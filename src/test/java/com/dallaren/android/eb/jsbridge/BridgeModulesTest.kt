/*
 * Drives the app's JavaScript bridge from a test the way a web page would: each test sends a JSON
 * message through the WebView's JS2NativeBridge interface and reads the answer the bridge
 * evaluates back into the page. openPage runs before each test and gives it a fresh activity and
 * WebView, with the common and eb modules registered on that activity's lifecycle. Tests that need
 * more (the media module, the scheduler, the offline store) register them before their first call.
 * The call helper moves the main looper's clock and polls until a new script appears, so answers
 * produced later on other threads still reach the test.
 */
package com.dallaren.android.eb.jsbridge

import com.dallaren.android.eb.StandInTest
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.rpc.RpcClient
import com.bytedance.sdk.bridge.BridgeDispatcher
import com.dallaren.android.eb.R
import com.dallaren.android.eb.jsbridge.base.TaskAnimatorDialog
import com.dallaren.android.eb.store.api.IGeckoFileStoreManager
import com.dallaren.android.image.PreKImage
import com.dallaren.android.eb.store.geckostore.GeckoFileStoreManagerImpl
import com.dallaren.android.threadpool.IPrekScheduler
import com.dallaren.android.threadpool.PrekSchedulerImpl
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrirex.android.network.ttnet.AppNetConst
import com.bytedance.news.common.service.manager.ServiceManager
import com.selrirex.android.webview.api.gecko.IEyWebOffline
import com.ss.android.ex.webview.gecko.EyWebOffline
import com.ss.android.ex.webview.permission.WebViewPermissionReceiver
import org.json.JSONObject
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.dallaren.android.eb.launcher.Agreement

/** The web page's bridge groups, called as a page calls them (JS2NativeBridge) and answered to it. */
class BridgeModulesTest : StandInTest() {
    /**
     * Kept as a field so a test can recreate the activity and reach the new instance.
     */
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var page: FragmentActivity
    private lateinit var webView: WebView

    @Before
    fun openPage() {
        // The agreement is accepted first, so the start tasks it holds back have finished before
        // any module is registered or called.
        Agreement.accept()
        RpcClient.init(null, RpcClient.newConfigBuilder().setBaseUrl(AppNetConst.baseUrl).build())
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        page = controller.get()
        webView = WebView(page)
        // Binds the bridge's JavaScript interface to this WebView for the page's lifecycle; call
        // later fetches it from the shadow under the name JS2NativeBridge.
        JsBridgeManager.delegateJavaScriptInterface(webView, page.lifecycle)
        // The common module goes through the JS registration and the eb module through the general
        // one; both are tied to the same lifecycle, so they go away with the page.
        BridgeDispatcher.registerJsBridgeWithLifeCycle(CommonBridgeModule(), page.lifecycle)
        BridgeDispatcher.registerBridgeWithLifeCycle(EbBridgeModule(), page.lifecycle)
    }

    /** Sends a call the way a page does and waits for the answer's params. */
    private fun call(func: String, params: JSONObject = JSONObject()): JSONObject {
        // The script evaluated before this call is remembered, so an answer left from an earlier
        // call is not taken for this one.
        val before = shadowOf(webView).lastEvaluatedJavascript
        val bridge = shadowOf(webView).getJavascriptInterface("JS2NativeBridge") as JsToNativeInterface
        // The callback id is the function's name, so the answer carries it back and the check
        // below ties the answer to this call.
        bridge.call(JSONObject().put("__msg_type", "call").put("func", func).put("params", params)
            .put("__callback_id", func).toString())
        // At most 500 rounds: about 5 s of looper time and at least 5 s of real time before the
        // call counts as unanswered.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val script = shadowOf(webView).lastEvaluatedJavascript
            if (script != null && script != before) {
                // The answer arrives as a script calling _handleMessageFromApp(...); the text
                // between that opening and the final parenthesis is parsed as JSON, and its
                // __params hold the code and data.
                val message = JSONObject(script.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
                assertEquals(func, message.getString("__callback_id"))
                return message.getJSONObject("__params")
            }
            // The real sleep gives work on background threads time to finish while the looper is
            // idled.
            Thread.sleep(10)
        }
        throw AssertionError("no answer to $func")
    }

    @Test
    fun commonGroupAnswersThePageAndActsOnIt() {
        // In this test a code of 1 goes with the calls that succeed; the missing-argument call
        // answers 0.
        val info = call("common.getAppInfo")
        assertEquals(1, info.getInt("code"))
        assertEquals("1.0.0", info.getJSONObject("data").getString("versionName"))

        assertEquals(1, call("common.copyToClipboard", JSONObject().put("content", "ABC")).getInt("code"))
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("ABC", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // a required page argument missing: the method still answers, with an error
        assertEquals(0, call("common.track").getInt("code"))

        assertEquals(1, call("common.close").getInt("code"))
        // common.close answers first and then finishes the activity that hosts the WebView.
        assertTrue(page.isFinishing)
    }

    @Test
    fun shareHandsThePageToTheShareServiceAndAnswersItsResult() {
        // no WeChat on this device: the share service's own not-installed result (10011)
        val answer = call("common.share", JSONObject().put("platform", "wx").put("title", "t").put("h5Url", "http://127.0.0.1/p"))

        assertEquals(0, answer.getInt("code"))
        // The share service's result comes back inside data, next to the channel the page asked
        // for.
        assertEquals(10011, answer.getJSONObject("data").getInt("err_no"))
        assertEquals("wx", answer.getJSONObject("data").getString("channel"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture decoded as on a device
    fun saveImageOfAUrlPutsThePictureInTheGalleryBeforeAnsweringSuccess() {
        // The image library is initialised here because the save first fetches the picture from
        // its URL.
        PreKImage.init(RuntimeEnvironment.getApplication())
        // the gallery's new entry (the first insert gets id 1) takes the written picture
        val written = ByteArrayOutputStream()
        // Anything the resolver writes to that gallery entry ends up in written, where the last
        // assertion decodes it.
        shadowOf(page.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        // the user allows storage when the call asks for it, as the web screen hands the answer on,
        // then confirms the save on the sheet that opens
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 300 ms after posting, while call is idling the looper; it reads the permission
            // request the save made.
            val asked = shadowOf(page).lastRequestedPermission
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
            // The grant is handed to the receiver directly, the way the web screen forwards a
            // permission result.
            WebViewPermissionReceiver.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }, 300)
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs at 800 ms, after the grant, and taps the confirm button on the sheet that is
            // showing.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.a9z).performClick()
        }, 800)

        val answer = call("common.saveImage", JSONObject().put("url", "https://img.cdn.example/image/sample.png?w=8&h=6&rgb=00ff00").put("imageBase64", ""))

        assertEquals(1, answer.getInt("code"))
        assertEquals(0, answer.getJSONObject("data").getInt("err_no"))
        // The decoded width matches the w=8 in the URL, which shows that the fetched picture, not
        // some other bytes, was written.
        assertEquals(8, BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size()).width)
    }

    @Test
    fun mediaGroupPlaysAPageSoundToItsEndAndStopsAll() {
        // the media group as the app's service table hands it out, for this page
        ServiceManager.registerService(IEyWebOffline::class.java, EyWebOffline)
        // The media module is registered only in this test, on the same page lifecycle.
        BridgeDispatcher.registerBridgeWithLifeCycle(MediaBridgeModule(), page.lifecycle)
        // The file stays empty; the shadow player takes its length from the media info registered
        // for its path.
        val clip = File.createTempFile("word", ".mp3")
        // the device's decoder: a 1 s clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.path), ShadowMediaPlayer.MediaInfo(1000, 0))

        val played = call("common.playMedia", JSONObject().put("id", "w1").put("media_url", clip.path).put("mediaType", "audio"))

        assertEquals(1, played.getInt("code"))
        assertEquals(2, played.getJSONObject("data").getInt("status"))
        assertEquals(0, call("common.pauseMedia").getInt("code"))
        // a sound effect's stop is answered too
        assertEquals(1, call("common.stopMedia", JSONObject().put("id", "s1").put("mediaType", "sound")).getInt("code"))
        // Stop-all needs no arguments and still answers with code 1.
        assertEquals(1, call("common.stop_all_media").getInt("code"))
    }

    @Test
    fun changeReadingLevelPostsTheLevelSendsTheEventAndClosesThePage() {
        val levels = mutableListOf<Int>()
        // observeForever needs no lifecycle owner, so each event is recorded however the page's
        // state changes.
        LiveEventBus.get<Any>("EVENT_UPDATE_USER_LEVEL").observeForever {
            levels.add((it as JSONObject).getInt("PARAMS_USER_LEVEL"))
        }

        val answer = call("eb.changeReadingLevel", JSONObject().put("level", 2))

        assertEquals(1, answer.getInt("code"))
        // Exactly one event, carrying the level the page sent.
        assertEquals(listOf(2), levels)
        // After posting the level, the call also closes the page.
        assertTrue(page.isFinishing)
    }

    @Test
    fun showTaskCardAnimationShowsTheCardOverThePageWithItsCloseButton() {
        // the card reads its art from the offline-resource store, as the service table hands it out
        ServiceManager.registerService(IPrekScheduler::class.java, PrekSchedulerImpl)
        // The card reads its art through the offline store, so the store and the scheduler it uses
        // are registered before the call.
        ServiceManager.registerService(IGeckoFileStoreManager::class.java, GeckoFileStoreManagerImpl())
        val answer = call("eb.showTaskCardAnimation", JSONObject().put("day", 3))

        assertEquals(1, answer.getInt("code"))
        // The card is a fragment found by its tag, not a plain dialog.
        val dialog = page.supportFragmentManager.findFragmentByTag("TaskAnimatorDialog") as TaskAnimatorDialog
        val close = dialog.requireView().findViewById<View>(R.id.nj)
        // 500 ms of looper time lets the close button's fade-in finish, so its alpha is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1f, close.alpha)
    }

    @Test
    fun theTaskCardComesBackWhenThePageIsRecreated() {
        ServiceManager.registerService(IPrekScheduler::class.java, PrekSchedulerImpl)
        ServiceManager.registerService(IGeckoFileStoreManager::class.java, GeckoFileStoreManagerImpl())
        call("eb.showTaskCardAnimation", JSONObject().put("day", 3))

        // a rotation: the fragment manager makes the card anew from its class
        val again = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val dialog = again.supportFragmentManager.findFragmentByTag("TaskAnimatorDialog") as TaskAnimatorDialog
        dialog.requireView().findViewById<View>(R.id.nj).performClick()
        // Idling lets the dismissal go through before the check that the card is gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("TaskAnimatorDialog"))
    }
}
