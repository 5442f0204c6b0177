package com.dallaren.android.eb.practice.impl.bridge2

import com.bytedance.sdk.bridge.a_2
import com.dallaren.android.eb.practice.impl.api.IPracticeBridge
import com.ss.android.ex.webview.jsbridge.BridgeUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Every method forwards to delegate. Only track replies to the callback itself; the others leave
 * any reply to delegate.
 */
class PracticeBridge(
    private val delegate: IPracticeBridge
) : a_2(), IPracticeBridge {
    @com.bytedance.sdk.bridge.a.c("eb.practiceTrack")
    override fun track(
        @com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c,
        @com.bytedance.sdk.bridge.a.d("event") event: String,
        @com.bytedance.sdk.bridge.a.d("params") params: JSONObject
    ) {
        delegate.track(callback, event, params)
        // Replies with an empty success result right after delegating, whatever delegate did with
        // the callback.
        callback.a(BridgeUtil.createSuccessDataResult(JSONObject()))
    }

    @com.bytedance.sdk.bridge.a.c(
        value = "eb.toggleQuitModal",
        Ks = "public"
    )
    /**
     * Declared so that Java callers see JSONException as a checked exception.
     */
    @Throws(JSONException::class)
    override fun toggleQuitModal(
        @com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c,
        @com.bytedance.sdk.bridge.a.d("type") type: Int
    ) {
        delegate.toggleQuitModal(callback, type)
    }

    @com.bytedance.sdk.bridge.a.c(
        value = "eb.webviewBridgeReady",
        Ks = "public",
        Kt = "ASYNC"
    )
    override fun onWebViewBridgeReady(@com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c) {
        delegate.onWebViewBridgeReady(callback)
    }

    @com.bytedance.sdk.bridge.a.c(
        value = "eb.sendCharacterSuccess",
        Ks = "public",
        Kt = "ASYNC"
    )
    override fun enterSuccessPage(
        @com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c,
        @com.bytedance.sdk.bridge.a.d("study_id") studyId: String
    ) {
        delegate.enterSuccessPage(callback, studyId)
    }

    @com.bytedance.sdk.bridge.a.c(
        value = "eb.doMotivate",
        Ks = "public"
    )
    override fun doMotivate(
        @com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c,
        @com.bytedance.sdk.bridge.a.d("star") star: Int
    ) {
        delegate.doMotivate(callback, star)
    }
}
