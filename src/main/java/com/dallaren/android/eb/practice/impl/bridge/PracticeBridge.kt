package com.dallaren.android.eb.practice.impl.bridge

import com.bytedance.sdk.bridge.model.c
import org.json.JSONException
import org.json.JSONObject

interface PracticeBridge {
    fun onWebViewBridgeReady(bridgeCallback: c)

    fun doMotivate(bridgeCallback: c, star: Int)

    /**
     * Declared to throw JSONException, so implementations may build JSON replies without catching
     * it.
     */
    @Throws(JSONException::class)
    fun toggleQuitModal(bridgeCallback: c, showModal: Int)

    fun enterSuccessPage(bridgeCallback: c, taskId: String?)

    fun track(bridgeCallback: c, event: String, params: JSONObject?)
}
