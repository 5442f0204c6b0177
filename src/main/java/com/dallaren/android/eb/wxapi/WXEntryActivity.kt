/*
 * Activity that receives WeChat SDK requests and responses by extending the share library's base
 * entry activity, adding debug logs, timing traces and hotfix hooks. Each of onCreate, onReq and
 * onResp first calls PatchProxy.proxy with the shared changeQuickRedirect field and its own
 * number. If the result isSupported, the method returns at once and skips super. onStop runs the
 * base stop first and then may flush pre-draw listeners on the window.
 */
package com.dallaren.android.eb.wxapi

import android.os.Build
import android.os.Bundle
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ug.sdk.share.channel.wechat.view.BaseWXEntryActivity
import com.dallaren.android.log.LogDelegator
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

class WXEntryActivity: BaseWXEntryActivity() {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.wxapi.WXEntryActivity", "onCreate", true)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 9322).isSupported) {
            // The early return still emits the closing trace, so each enter trace in onCreate is
            // paired.
            ActivityAgent.onTrace("com.dallaren.android.eb.wxapi.WXEntryActivity", "onCreate", false)
            return
        }
        super.onCreate(savedInstanceState)
        LogDelegator.d("WXEntryActivity", "onCreate")
        ActivityAgent.onTrace("com.dallaren.android.eb.wxapi.WXEntryActivity", "onCreate", false)
    }

    override fun onReq(baseReq: BaseReq?) {
        if (PatchProxy.proxy(arrayOf(baseReq), this, changeQuickRedirect, false, 9320).isSupported) {
            return
        }
        super.onReq(baseReq)
        LogDelegator.d("WXEntryActivity", "onReq")
    }

    override fun onResp(resp: BaseResp?) {
        if (PatchProxy.proxy(arrayOf(resp), this, changeQuickRedirect, false, 9323).isSupported) {
            return
        }
        // Logs the type and error before super handles the response, so the log is written first.
        LogDelegator.d("WXEntryActivity", "onResp: ${resp?.type}, ${resp?.errCode}_${resp?.errStr}")
        super.onResp(resp)
    }

    override fun onStop() {
        onStopInternal()
        // Dispatch pending pre-draw callbacks while the transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                // This runs only after the base stop, and any Throwable from the dispatch is
                // swallowed so it cannot escape onStop.
                try {
                    val viewTreeObserver = window.decorView.viewTreeObserver
                    viewTreeObserver.dispatchOnPreDraw()
                } catch (unused: Throwable) {
                }
            }
        }
    }

    fun onStopInternal() {
        super.onStop()
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.wxapi.WXEntryActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.wxapi.WXEntryActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.wxapi.WXEntryActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
