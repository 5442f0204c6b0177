/*
 * Builds analytics events for the login pages and sends them through
 * GGLTrackerManagerDelegator.onEvent. Each method first checks the hotfix proxy and returns early
 * when it reports the call as supported. Otherwise it fills a fresh JSONObject with string keys
 * and sends it under a fixed event name. The object holds no state besides the proxy field.
 */
package com.dallaren.android.eb.login.api.tracking

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.DanceState
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import org.json.JSONObject

object LoginTracker {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    fun trackPageShow(pageName: String) {
        if (PatchProxy.proxy(arrayOf(pageName), this, changeQuickRedirect, false, 6525).isSupported) {
            return
        }
        // Sends a "page_show" event whose only field is page_name.
        GGLTrackerManagerDelegator?.onEvent("page_show", JSONObject().apply {
            put("page_name",  pageName)
        })
    }

    fun trackButtonClick(pageName: String, buttonName: String) {
        if (PatchProxy.proxy(arrayOf(pageName,buttonName), this, changeQuickRedirect, false, 6526).isSupported) {
            return
        }
        GGLTrackerManagerDelegator?.onEvent("button_click", JSONObject().apply {
            put("page_name",  pageName)
            put("button_name",  buttonName)
        })
    }

    fun trackButtonResult(pageName: String, buttonName: String, result: String) {
        if (PatchProxy.proxy(arrayOf(pageName,buttonName, result), this, changeQuickRedirect, false, 6524).isSupported) {
            return
        }
        // Uses the same "button_click" event name as trackButtonClick and adds a result field.
        // Receivers can tell the two apart only by whether result is present.
        GGLTrackerManagerDelegator?.onEvent("button_click", JSONObject().apply {
            put("page_name", pageName)
            put("button_name", buttonName)
            put("result", result)
        })
    }

    fun trackVerificationCodeGet(result: String) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect,
                false, 6521).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.onEvent("verification_code_get", JSONObject().apply {
            // Both verification events hard-code page_name to "verify_login", so callers pass only
            // the result.
            put("page_name", "verify_login")
            put("result", result)
        })
    }

    fun trackVerificationCodeCheck(result: String) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect,
                false, 6528).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.onEvent("verification_code_check", JSONObject().apply {
            put("page_name", "verify_login")
            put("result", result)
        })
    }

    fun trackUserLogin(isNew: Boolean) {
        // The flag goes to the proxy as a Byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>((if (isNew) 1 else 0).toByte()), this, changeQuickRedirect, false, 6529).isSupported) {
            return
        }
        GGLTrackerManagerDelegator?.onEvent("user_login", JSONObject().apply {
            // is_new is sent as an integer, so true becomes 1 and false becomes 0.
            put("is_new", if (isNew) 1 else 0)
            // section_id and step_id are read from DanceState when the event is built. Both are
            // left out together whenever currentKey is empty.
            if (DanceState.currentKey.isNotEmpty()) {
                put("section_id", DanceState.currentKey)
                put("step_id", DanceState.currentToken)
            }
        })
    }
}
