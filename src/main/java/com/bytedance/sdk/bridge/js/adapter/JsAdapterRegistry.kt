package com.bytedance.sdk.bridge.js.adapter

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.bytedance.sdk.bridge.js.spec.JsCallContext
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Reads the messages a page sends to the bridge: a call is
 * {"__msg_type":"call","func":name,"params":{…},"__callback_id":id}. A page that cannot reach
 * JS2NativeBridge queues its calls and navigates to bytedance://dispatch_message/; the queue is
 * then fetched with appBridge._fetchQueue().
 */
object JsAdapterRegistry {
    private const val SCHEME = "bytedance://"
    private const val DISPATCH_MESSAGE = "bytedance://dispatch_message"

    /** The app hosts only the system WebView, which needs no adapter. */
    fun wrap(webView: WebView): WebView = webView

    fun isBridgeUrl(url: String): Boolean = url.startsWith(SCHEME)

    /** Handles a call message or a dispatch url; false when the message is neither. */
    fun dispatch(webView: WebView, message: String, lifecycle: Lifecycle?): Boolean {
        if (message.startsWith(DISPATCH_MESSAGE)) {
            webView.evaluateJavascript("javascript:window.appBridge&&window.appBridge._fetchQueue()") { queue ->
                handleQueue(webView, queue, lifecycle)
            }
            return true
        }
        return handleMessage(webView, message, lifecycle)
    }

    fun handleMessage(webView: WebView, message: String, lifecycle: Lifecycle?): Boolean {
        val json = try {
            JSONObject(message)
        } catch (e: Exception) {
            return false
        }
        if (json.optString("__msg_type", "call") != "call" || json.optString("func").isEmpty()) {
            return false
        }
        JsBridgeRegistry.handleCall(json.optString("func"), json.optJSONObject("params") ?: JSONObject(),
            JsCallContext(webView, json.optString("__callback_id"), null), lifecycle)
        return true
    }

    /** The queue comes back JSON-encoded: an array of messages, or a string holding one. */
    private fun handleQueue(webView: WebView, queue: String?, lifecycle: Lifecycle?) {
        var value: Any? = try {
            JSONTokener(queue ?: return).nextValue()
        } catch (e: Exception) {
            return
        }
        if (value is String) {
            value = try {
                JSONTokener(value).nextValue()
            } catch (e: Exception) {
                return
            }
        }
        if (value is JSONArray) {
            for (i in 0 until value.length()) {
                handleMessage(webView, value.opt(i).toString(), lifecycle)
            }
        }
    }
}
