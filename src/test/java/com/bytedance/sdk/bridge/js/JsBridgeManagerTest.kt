/*
 * Drives the JS bridge as a page would. It takes the interface registered on the WebView as
 * JS2NativeBridge, posts a call message, runs the main looper, and reads the answer from the last
 * script the WebView evaluated. The module is bound to the page activity's lifecycle. A known
 * method is expected to answer code 1 and an unknown one -2, and the known method is expected to
 * answer -2 as well once the activity is destroyed.
 */
package com.bytedance.sdk.bridge.js

import android.os.Looper
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.bytedance.sdk.bridge.BridgeDispatcher
import com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface
import com.dallaren.android.eb.jsbridge.CommonLifeCycleBridgeModule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgeManagerTest {

    /** Sends a call the way a page does and returns the answer's params. */
    private fun call(webView: WebView, func: String, params: JSONObject = JSONObject()): JSONObject {
        val bridge = shadowOf(webView).getJavascriptInterface("JS2NativeBridge") as JsToNativeInterface
        bridge.call(JSONObject().put("__msg_type", "call").put("func", func).put("params", params)
            .put("__callback_id", "cb1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The answer arrives as a _handleMessageFromApp(...) script. Stripping that wrapper leaves
        // the JSON message, whose __callback_id must echo the cb1 sent with the call.
        val message = JSONObject(script.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
        assertEquals("cb1", message.getString("__callback_id"))
        return message.getJSONObject("__params")
    }

    @Test
    fun pageCallReachesItsPageModuleUntilThePageIsGone() {
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val webView = WebView(page.get())
        JsBridgeManager.delegateJavaScriptInterface(webView, page.get().lifecycle)
        BridgeDispatcher.registerBridgeWithLifeCycle(CommonLifeCycleBridgeModule(), page.get().lifecycle)

        assertEquals(1, call(webView, "common.hideLoading").getInt("code"))
        assertEquals(-2, call(webView, "common.noSuchMethod").getInt("code"))

        page.destroy()
        assertEquals(-2, call(webView, "common.hideLoading").getInt("code"))
    }
}
