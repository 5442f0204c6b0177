/*
 * Declares bridge calls for page lifecycle reporting, namely hiding the loading view and
 * signalling render failure or success, alongside the same web view wrapper setter and nullable
 * getter as the common module.
 */
package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.selrirex.android.webview.api.IWebViewWrapper
import org.json.JSONException

interface CommonLifeCycleBridgeModuleApi : IService {

    fun setIWebViewWrapper(webViewWrapper: IWebViewWrapper)

    fun getIWebViewWrapper(): IWebViewWrapper?

    fun hideLoading(callback: BridgeCallback)

    @Throws(JSONException::class)
    fun pageRenderFailure(
        callback: BridgeCallback, url: String?, timeStamp: String?, pageId: Int,
        message: String?
    )

    @Throws(JSONException::class)
    fun pageRenderSuccess(
        callback: BridgeCallback, url: String?, logId: String?
    )

}
