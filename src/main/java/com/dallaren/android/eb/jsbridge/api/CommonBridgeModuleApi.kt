package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.selrirex.android.webview.api.IWebViewWrapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * General bridge methods a page can call, resolved through the service manager as an IService.
 * Only open and getAppInfo hand a BridgeResult back to the caller; every other method returns
 * nothing.
 */
interface CommonBridgeModuleApi : IService {
    fun setIWebViewWrapper(webViewWrapper: IWebViewWrapper)

    /**
     * Nullable, so callers must handle the case where no wrapper is available.
     */
    fun getIWebViewWrapper(): IWebViewWrapper?

    fun open(callback: c, url: String, presentationType: Boolean): BridgeResult

    fun close(callback: c)

    fun back(callback: c)

    fun getAppInfo(callback: c): BridgeResult

    fun getNetInfo(callback: c)

    fun h5MonitorTrack(
        callback: c,
        dimensions: JSONObject,
        metrics: JSONObject,
        extras: JSONObject,
        targetLogTypes: JSONArray,
        extraLogParams: JSONObject
    )

    fun alert(
        callback: c,
        title: String,
        content: String,
        confirmButtonText: String,
        cancelButtonText: String
    )

    fun notify(callback: c, content: String)

    fun broadcast(callback: c, eventName: String, data: JSONObject)

    fun onBroadcast(callback: c)

    fun toast(callback: c, content: String, duration: Int)

    fun showLoadingView(callback: c, content: String?)

    fun hideLoadingView(callback: c)

    /**
     * Declared separately from hideLoadingView, so implementations must provide both.
     */
    fun hideLoading(callback: c)

    fun showCommonLoadingView(callback: c)

    fun log(callback: c, content: String, logId: String, logLevel: Int)

    fun track(callback: c, eventName: String, params: JSONObject)

    fun onPageVisible(callback: c)

    fun onPageInvisible(callback: c)

    fun onLoginStateChanged(callback: c)

    fun openWebView(callback: c, url: String, showTitle: Boolean, loadingText: String, showVerticalIcon: Boolean)

    fun onBack(callback: c)

    fun payOrder(callback: c, extra: String, orderId: String)

    fun setWebviewOptions(
        callback: c,
        options: JSONObject
    )

    fun openThird(callback: c, url: String)

    fun agreePrivacy(
        callback: c
    )

    /**
     * Kotlin does not enforce checked exceptions; this annotation makes Java callers catch
     * JSONException.
     */
    @Throws(JSONException::class)
    fun hasPermission(
        callback: c, permission: String
    )

    fun share(
        callback: c, title: String, content: String, image: String,
        url: String, shareType: String, shareChannel: String, rects: JSONArray
    )

    fun copyToClipboard(
        callback: c, content: String, needAlert: Boolean, copySuccessToast: String
    )

    fun setBackIconVisibility(
        callback: c, visible: Boolean
    )

    fun saveImage(
        callback: c, imageList: String, imageName: String
    )

    fun fetch(
        callback: c, url: String, method: String,
        params: String, headers: String, contentType: String,
        withCommonParams: Boolean
    )
}
