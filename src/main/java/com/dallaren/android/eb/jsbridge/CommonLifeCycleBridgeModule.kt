package com.dallaren.android.eb.jsbridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.bridge.annotation.b
import com.bytedance.sdk.bridge.annotation.c
import com.bytedance.sdk.bridge.annotation.d
import com.selrirex.android.webview.api.IWebViewWrapper
import com.dallaren.android.eb.jsbridge.api.CommonLifeCycleBridgeModuleApi
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory

import org.json.JSONException

/**
 * Forwards "common." page lifecycle calls to the attached web view wrapper. While iWebViewWrapper
 * is null, the page itself is left untouched.
 */
class CommonLifeCycleBridgeModule : CommonLifeCycleBridgeModuleApi {

    override var iWebViewWrapper: IWebViewWrapper? = null

    @c(value = "common.hideLoading")
    override fun hideLoading(
        @b callback: com.bytedance.sdk.bridge.model.c
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 5223).isSupported) {
            return
        }
        // Success is reported even when no wrapper is attached.
        iWebViewWrapper?.hideBigLoadingView()
        callback.a(BridgeResultFactory.createSuccessDataResult())
    }

    @Throws(JSONException::class)
    @c(value = "common.pageRenderSuccess")
    override fun pageRenderSuccess(
        @b callback: com.bytedance.sdk.bridge.model.c,
        @d(value = "path") path: String?,
        @d("url") url: String?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback, path, url), this, changeQuickRedirect, false, 5224).isSupported) {
            return
        }
        // path and url pass through unchanged, including null.
        iWebViewWrapper?.onWebPageRenderSuccess(path, url)
    }

    @Throws(JSONException::class)
    @c(value = "common.pageRenderFailure")
    override fun pageRenderFailure(
        @b callback: com.bytedance.sdk.bridge.model.c,
        @d(value = "path") path: String?,
        @d(value = "url") url: String?,
        @d(value = "err_no") err_no: Int,
        @d(value = "err_tips") err_tips: String?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback, path, url, err_no, err_tips), this, changeQuickRedirect, false, 5222).isSupported) {
            return
        }
        // err_no and err_tips are forwarded as received, without interpretation.
        iWebViewWrapper?.onWebPageRenderFailed(path, url, err_no, err_tips)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
