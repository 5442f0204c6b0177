/*
 * Exposes practice-page bridge methods under "eb." names and forwards each call, with its callback
 * and parameters, to the IPracticeBridge delegate given to the constructor. The class implements
 * the same interface itself, so every override is a thin pass-through. Only track replies to the
 * callback in this class. The other methods leave any reply to the delegate. Most methods are
 * marked public access, and two run in ASYNC thread mode.
 */
package com.dallaren.android.eb.practice.impl.bridge2

import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.dallaren.android.eb.practice.impl.api.IPracticeBridge
import org.json.JSONException
import org.json.JSONObject

class PracticeBridge(
    private val delegate: IPracticeBridge
) : LifecycleBridgeModule(), IPracticeBridge {
    @BridgeMethod("eb.practiceTrack")
    override fun track(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("event") event: String?,
        @BridgeParam("params") params: JSONObject?
    ) {
        delegate.track(callback, event, params)
        // Replies with an empty JSON success object after the delegate returns, whatever the
        // delegate did with the event. A missing event or params still reaches the delegate as
        // null.
        callback.onResult(BridgeResult.success(JSONObject()))
    }

    @BridgeMethod(
        value = "eb.toggleQuitModal",
        access = "public"
    )
    /**
     * JSONException is declared for Java callers; the body itself only forwards, so any such
     * exception would come from the delegate.
     */
    @Throws(JSONException::class)
    override fun toggleQuitModal(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("type") type: Int
    ) {
        delegate.toggleQuitModal(callback, type)
    }

    @BridgeMethod(
        value = "eb.webviewBridgeReady",
        access = "public",
        threadMode = "ASYNC"
    )
    /**
     * Takes no parameters; the delegate decides how and when to answer the page.
     */
    override fun onWebViewBridgeReady(@CallbackParam callback: BridgeCallback) {
        delegate.onWebViewBridgeReady(callback)
    }

    @BridgeMethod(
        value = "eb.sendCharacterSuccess",
        access = "public",
        threadMode = "ASYNC"
    )
    /**
     * The page calls this eb.sendCharacterSuccess. study_id may be absent, so studyId stays
     * nullable and is passed on unchecked.
     */
    override fun enterSuccessPage(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("study_id") studyId: String?
    ) {
        delegate.enterSuccessPage(callback, studyId)
    }

    @BridgeMethod(
        value = "eb.doMotivate",
        access = "public"
    )
    /**
     * star arrives as an Int and is forwarded without a range check.
     */
    override fun doMotivate(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("star") star: Int
    ) {
        delegate.doMotivate(callback, star)
    }
}
