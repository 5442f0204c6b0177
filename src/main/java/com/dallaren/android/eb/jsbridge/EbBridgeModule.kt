/*
 * Exposes two JS bridge methods. eb.changeReadingLevel starts an RPC whose outcome
 * ChangeLevelCallback reports to the caller, and eb.showTaskCardAnimation shows a
 * TaskAnimatorDialog over the calling activity. Both methods log their argument and return early
 * when PatchProxy.proxy reports a supported result.
 */
package com.dallaren.android.eb.jsbridge

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.dallaren.android.eb.jsbridge.api.EbBridgeModuleApi
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory
import com.dallaren.android.eb.jsbridge.base.TaskAnimatorDialog
import com.dallaren.android.eb.jsbridge.rpc.ChangeReadLevelService
import com.dallaren.android.log.LogDelegator

import org.json.JSONObject

class EbBridgeModule : EbBridgeModuleApi {
    @BridgeMethod(value = "eb.changeReadingLevel")
    override fun changeReadingLevel(
        @CallbackParam callback: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam(value="level") level: Int
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback, level), this, changeQuickRedirect, false, 5228).isSupported) {
            return
        }
        LogDelegator.d("EbBridgeModule", "changeReadingLevel level=$level")
        // The bridge callback is not answered here; ChangeLevelCallback answers it when the RPC
        // completes and also receives the requested level, which it needs for its broadcast.
        ChangeReadLevelService.changeLevel(level, ChangeLevelCallback(level, callback))
    }

    @BridgeMethod(value = "eb.showTaskCardAnimation")
    override fun showTaskCardAnimation(
        @CallbackParam callback: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam(value = "day") day: Int
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback, day), this, changeQuickRedirect, false, 5227).isSupported) {
            return
        }
        LogDelegator.d("EbBridgeModule", "showTaskCardAnimation day=$day")
        // The dialog gets the activity's content view as its background and an empty cancel
        // callback; this requires the calling activity to be non-null and a FragmentActivity.
        TaskAnimatorDialog(
            day = day,
            backgroundView = callback.getActivity()!!.findViewById<View>(android.R.id.content),
            cancelClickCallback = {}
        ).show((callback.getActivity() as FragmentActivity).supportFragmentManager)
        // Success is reported, with an empty JSON object, right after show is called rather than
        // when the animation ends.
        callback.onResult(BridgeResultFactory.createSuccessDataResult(JSONObject()))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
