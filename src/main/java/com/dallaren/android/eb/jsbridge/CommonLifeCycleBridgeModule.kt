/*
 * Serves web-page lifecycle calls from JS, named common.hideLoading, common.pageRenderSuccess and
 * common.pageRenderFailure, by forwarding them to an IWebViewWrapper. The wrapper has to be set
 * through setIWebViewWrapper first. Until then, every bridge method skips the forwarding because
 * the wrapper is null. Each method first calls PatchProxy.proxy and returns early when its result
 * is supported.
 */
package com.dallaren.android.eb.jsbridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.selrirex.android.webview.api.IWebViewWrapper
import com.dallaren.android.eb.jsbridge.api.CommonLifeCycleBridgeModuleApi
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory

import org.json.JSONException

class CommonLifeCycleBridgeModule : CommonLifeCycleBridgeModuleApi {

    /**
     * Null until setIWebViewWrapper runs; a later call replaces the held wrapper.
     */
    private var iWebViewWrapper: IWebViewWrapper? = null

    override fun setIWebViewWrapper(webViewWrapper: IWebViewWrapper) {
        iWebViewWrapper = webViewWrapper
    }

    override fun getIWebViewWrapper(): IWebViewWrapper? = iWebViewWrapper

    @BridgeMethod(value = "common.hideLoading")
    override fun hideLoading(
        @CallbackParam callback: com.bytedance.sdk.bridge.model.BridgeCallback
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 5223).isSupported) {
            return
        }
        iWebViewWrapper?.hideBigLoadingView()
        // The JS caller gets a success result even when no wrapper is set and nothing was hidden.
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @Throws(JSONException::class)
    @BridgeMethod(value = "common.pageRenderSuccess")
    override fun pageRenderSuccess(
        @CallbackParam callback: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam(value = "path") path: String?,
        @BridgeParam("url") url: String?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback, path, url), this, changeQuickRedirect, false, 5224).isSupported) {
            return
        }
        // Path and url pass through as received, nulls included, and this method sends no result
        // through callback.
        iWebViewWrapper?.onWebPageRenderSuccess(path, url)
    }

    @Throws(JSONException::class)
    @BridgeMethod(value = "common.pageRenderFailure")
    override fun pageRenderFailure(
        @CallbackParam callback: com.bytedance.sdk.bridge.model.BridgeCallback,
        @BridgeParam(value = "path") path: String?,
        @BridgeParam(value = "url") url: String?,
        @BridgeParam(value = "err_no") err_no: Int,
        @BridgeParam(value = "err_tips") err_tips: String?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback, path, url, err_no, err_tips), this, changeQuickRedirect, false, 5222).isSupported) {
            return
        }
        // The JS error number and tips are forwarded unchanged along with path and url; as with
        // the success case, no bridge result is sent here.
        iWebViewWrapper?.onWebPageRenderFailed(path, url, err_no, err_tips)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
