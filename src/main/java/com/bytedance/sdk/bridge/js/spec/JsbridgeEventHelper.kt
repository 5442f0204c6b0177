package com.bytedance.sdk.bridge.js.spec

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject

/**
 * Sends messages to a page's bridge script (window.appBridge): answers to its calls
 * ({"__msg_type":"callback","__callback_id":…,"__params":{code,msg,data}}) and events
 * ({"__msg_type":"event","__event_id":…,"__params":…}).
 */
object JsbridgeEventHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Sends an event to the page; false when there is no page to send it to. */
    fun sendEvent(event: String, params: JSONObject?, webView: WebView?): Boolean {
        if (webView == null) {
            return false
        }
        send(webView, JSONObject().apply {
            put("__msg_type", "event")
            put("__event_id", event)
            put("__params", params ?: JSONObject())
        })
        return true
    }

    fun sendCallback(callbackId: String?, result: BridgeResult, webView: WebView?) {
        if (webView == null || callbackId.isNullOrEmpty()) {
            return
        }
        send(webView, JSONObject().apply {
            put("__msg_type", "callback")
            put("__callback_id", callbackId)
            put("__params", result.toJSON())
        })
    }

    private fun send(webView: WebView, message: JSONObject) {
        val script = "javascript:window.appBridge&&window.appBridge._handleMessageFromApp($message)"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            mainHandler.post { webView.evaluateJavascript(script, null) }
        }
    }
}
