/*
 * Delivers native events to a web page through the JS bridge, holding lifecycle events back while
 * the page is not visible. Held events are stored by name, so a second event with the same name
 * replaces the earlier payload. Because the map keeps insertion order, `setPageVisible(true)`
 * replays them in first-queued order and then empties the queue. `triggerPlayGame` and
 * `handleBackPress` bypass the queue and send at once.
 */
package com.dallaren.android.eb.practice.impl

import android.webkit.WebView
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

class WebEventBridge {

    private val webView: WebView?
    private var pageVisible = false
    /**
     * Map from event name to its last payload. Queuing onPageVisible and then onPageInvisible
     * while hidden keeps both events, but each name is kept only once.
     */
    private val pendingEvents = mutableMapOf<String, JSONObject?>()

    constructor(webView: WebView?) {
        this.webView = webView
    }

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
        if (pageVisible) {
            pendingEvents.forEach { (eventName, jsonObject) ->
                LogDelegator.d("H5Api", "eventName $eventName result:jsonObject $jsonObject")
                dispatchEvent(eventName, jsonObject)
            }
            // The queue is cleared after the replay so that a later visible-again call does not
            // resend the same events.
            pendingEvents.clear()
        }
    }

    private fun evaluateJavascript(eventName: String, jsonObject: JSONObject? = null) {
        LogDelegator.d("H5Api", "evaluateJavascript() called with: window.appBridge.$eventName")
        if (pageVisible) {
            dispatchEvent(eventName, jsonObject)
        } else {
            LogDelegator.d("H5Api", "evaluateJavascript() called with: event = [$eventName] jsonObject $jsonObject")
            pendingEvents[eventName] = jsonObject
        }
    }

    fun onAnimationFinished() {
        evaluateJavascript("eb.onAnimationFinished")
    }

    private fun dispatchEvent(eventName: String, jsonObject: JSONObject?) {
        webView?.let {
            JsbridgeEventHelper.sendEvent(eventName, jsonObject, it)
        }
    }

    fun onPageVisible() {
        evaluateJavascript("common.onPageVisible")
    }

    fun onPageInvisible() {
        evaluateJavascript("common.onPageInvisible")
    }

    fun triggerPlayGame(index: Int?) {
        val extra = JSONObject()
        index?.let {
            extra.put("index", it)
        }
        dispatchEvent("eb.onTriggerPlayGame", extra)
    }

    fun handleBackPress(callback: ((Boolean) -> Unit)?) {
        // send back event to web
        if (webView != null && !JsbridgeEventHelper.sendEvent("eb.onTriggerGoBack", null, webView)) {
            // if web didn't handle this event, pass false to the callback
            callback?.invoke(false)
        }
    }
}
