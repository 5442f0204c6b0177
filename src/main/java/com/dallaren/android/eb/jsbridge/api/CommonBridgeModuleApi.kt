/*
 * Declares the contract for general JavaScript bridge calls a web page can make, covering
 * navigation, dialogs, toasts and loading views, logging and tracking, broadcasts, payment,
 * sharing, clipboard, image saving and HTTP-style fetches. Apart from the two web view wrapper
 * accessors, every method takes a BridgeCallback as its first argument for answering the page.
 * Because it extends IService, callers reach an implementation through the service manager instead
 * of constructing one.
 */
package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.selrirex.android.webview.api.IWebViewWrapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface CommonBridgeModuleApi : IService {
    /**
     * Pairs with getIWebViewWrapper, whose nullable return means code using it must cope with no
     * wrapper being available.
     */
    fun setIWebViewWrapper(webViewWrapper: IWebViewWrapper)

    fun getIWebViewWrapper(): IWebViewWrapper?

    fun open(callback: BridgeCallback, url: String, closeSelf: Boolean): BridgeResult

    fun close(callback: BridgeCallback)

    fun back(callback: BridgeCallback)

    fun getAppInfo(callback: BridgeCallback): BridgeResult

    fun getNetInfo(callback: BridgeCallback)

    /**
     * All monitoring payloads are nullable, so an implementation must accept any subset of them
     * being absent.
     */
    fun h5MonitorTrack(
        callback: BridgeCallback,
        performance: JSONObject?,
        renderSuccessInfo: JSONObject?,
        renderFailureInfo: JSONObject?,
        business: JSONArray?,
        dimension: JSONObject?
    )

    fun alert(
        callback: BridgeCallback,
        title: String,
        content: String,
        leftButtonText: String,
        rightButtonText: String
    )

    fun notify(callback: BridgeCallback, event: String)

    fun broadcast(callback: BridgeCallback, eventName: String, data: JSONObject?)

    fun onBroadcast(callback: BridgeCallback)

    fun toast(callback: BridgeCallback, content: String, iconType: Int)

    fun showLoadingView(callback: BridgeCallback, content: String?)

    fun hideLoadingView(callback: BridgeCallback)

    fun hideLoading(callback: BridgeCallback)

    fun showCommonLoadingView(callback: BridgeCallback)

    fun log(callback: BridgeCallback, pageTag: String, message: String, logLevel: Int)

    fun track(callback: BridgeCallback, eventName: String, params: JSONObject?)

    fun onPageVisible(callback: BridgeCallback)

    fun onPageInvisible(callback: BridgeCallback)

    fun onLoginStateChanged(callback: BridgeCallback)

    fun openWebView(callback: BridgeCallback, url: String, showTitle: Boolean, titleBarText: String, refreshAfterBack: Boolean)

    fun onBack(callback: BridgeCallback)

    fun payOrder(callback: BridgeCallback, payInfoJson: String, platform: String)

    fun setWebviewOptions(
        callback: BridgeCallback,
        options: JSONObject?
    )

    fun openThird(callback: BridgeCallback, appName: String)

    fun agreePrivacy(
        callback: BridgeCallback
    )

    @Throws(JSONException::class)
    fun hasPermission(
        callback: BridgeCallback, permission: String
    )

    fun share(
        callback: BridgeCallback, platform: String, title: String, desc: String,
        imageUrl: String, h5Url: String, imageBase64: String, extraEntry: JSONArray?
    )

    fun copyToClipboard(
        callback: BridgeCallback, content: String, needAlert: Boolean, copySuccessToast: String
    )

    fun setBackIconVisibility(
        callback: BridgeCallback, visible: Boolean
    )

    fun saveImage(
        callback: BridgeCallback, url: String, imageBase64: String
    )

    /**
     * Header, params and body arrive as plain strings rather than JSON objects, so any parsing is
     * left to the implementation.
     */
    fun fetch(
        callback: BridgeCallback, url: String, method: String,
        header: String, params: String, data: String,
        withCommonParams: Boolean
    )
}
