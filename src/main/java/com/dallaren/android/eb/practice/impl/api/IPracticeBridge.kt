/*
 * Each call the practice page can make takes that call's BridgeCallback first, and
 * PracticeBridgeListener is this same interface under the host's name.
 */
package com.dallaren.android.eb.practice.impl.api

import com.bytedance.sdk.bridge.model.BridgeCallback
import org.json.JSONException
import org.json.JSONObject

/**
 * What the practice page asks of the app through its bridge.
 */
interface IPracticeBridge {
    fun onWebViewBridgeReady(bridgeCallback: BridgeCallback)

    fun doMotivate(bridgeCallback: BridgeCallback, star: Int)

    @Throws(JSONException::class)
    fun toggleQuitModal(bridgeCallback: BridgeCallback, showModal: Int)

    fun enterSuccessPage(bridgeCallback: BridgeCallback, taskId: String?)

    fun track(bridgeCallback: BridgeCallback, event: String?, params: JSONObject?)
}
