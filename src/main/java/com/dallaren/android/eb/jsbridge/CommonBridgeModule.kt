/*
 * Serves a web page's bridge calls: each @BridgeMethod receives the caller's BridgeCallback and
 * answers through BridgeResultFactory. The two SYNC methods return their result; the others call
 * callback.onResult, often later, after a dialog, payment, share, permission request or network
 * fetch. The host hands in an IWebViewWrapper, and web view access, reloads and monitoring go
 * through it, while screen changes go through the call's activity cast to WebViewUiController. The
 * lifecycle callbacks keep each instance in a static pages list from onCreate to onDestroy, which
 * broadcast walks to reach the other pages. onResume carries out the single reload that
 * openWebView can request. Where an activity is required, a missing one ends the call with the
 * context-null error.
 */
package com.dallaren.android.eb.jsbridge

import android.Manifest
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.jsbridge.api.CommonBridgeModuleApi
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory
import com.dallaren.android.eb.jsbridge.media.SaveImageComponent
import com.dallaren.android.eb.launcher.store.AgreementSharedPs
import com.dallaren.android.eb.share.api.IShareApi
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.ShareReturn
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.network.NetworkStateChecker
import com.dallaren.android.pay.business.bean.PayBeanHolder
import com.dallaren.android.pay.business.bean.PayInfo
import com.dallaren.android.pay.business.impl.AliPayBusiness
import com.dallaren.android.pay.business.impl.WxPayBusiness
import com.dallaren.android.ui.BitmapUtil
import com.bytedance.minddance.android.common.json.GsonHolder
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.webview.api.FetchCallback
import com.selrirex.android.webview.api.IWebViewBizApi
import com.selrirex.android.webview.api.IWebViewWrapper
import com.selrirex.android.webview.api.webx.WebViewUiController
import com.ss.android.ex.event.api.TrackerManagerDelegator
import com.ss.android.ex.webview.permission.WebViewPermissionReceiver
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The "common." bridge group of a web page (names in BridgeIndex_eb_jsbridge_impl). The page
 * (WebxWebViewActivity) registers one per screen and hands it its web view wrapper; the screen
 * itself is reached through the call's activity, as a WebViewUiController.
 */
class CommonBridgeModule : LifecycleBridgeModule(), CommonBridgeModuleApi {

    /**
     * Null until the host calls setIWebViewWrapper; every use below goes through a safe call, so
     * before that the web view work is skipped while the page still gets its answer.
     */
    private var iWebViewWrapper: IWebViewWrapper? = null

    /** Set by openWebView(refresh_after_back): the page reloads when it is shown again. */
    private var refreshOnResume = false

    /** Keeps saveImage's permission listener alive while the permission dialog is shown. */
    private var saveImagePermissionListener: SaveImageComponent.PermissionResultListener? = null

    /**
     * A later call replaces the wrapper; the webView getter and every bridge method pick up the
     * new one at once.
     */
    override fun setIWebViewWrapper(webViewWrapper: IWebViewWrapper) {
        iWebViewWrapper = webViewWrapper
    }

    /**
     * Returns whatever was last set, or null when nothing has been set yet.
     */
    override fun getIWebViewWrapper(): IWebViewWrapper? = iWebViewWrapper

    /**
     * Read through the wrapper on each access, so it is null whenever the wrapper or its web view
     * is.
     */
    private val webView: WebView?
        get() = iWebViewWrapper?.webview

    /**
     * Null when the call has no activity or the activity isn't a WebViewUiController; the methods
     * using it then change nothing on screen but still answer success.
     */
    private fun uiController(callback: BridgeCallback): WebViewUiController? =
        callback.activity as? WebViewUiController

    override fun onCreate() {
        // A page can be reached by broadcast only between this add and the remove in onDestroy.
        pages.add(this)
    }

    override fun onResume() {
        // A one-shot reload: the flag is cleared before reloading so later resumes don't reload
        // again.
        if (refreshOnResume) {
            refreshOnResume = false
            iWebViewWrapper?.reload()
        }
    }

    override fun onDestroy() {
        pages.remove(this)
        // Releases the only strong reference this module holds to the save-image permission
        // listener.
        saveImagePermissionListener = null
    }

    /**
     * SYNC mode: the BridgeResult returned here is the page's answer, and the callback is used
     * only for its activity.
     */
    @BridgeMethod(value = "common.open", threadMode = "SYNC")
    override fun open(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("url") url: String,
        @BridgeParam("close_self") closeSelf: Boolean
    ): BridgeResult {
        val activity = callback.activity ?: return BridgeResultFactory.createContextNullErrorResult()
        // An empty url is refused before the router is asked.
        if (url.isEmpty()) {
            return BridgeResultFactory.createErrorDataResult("url is empty")
        }
        // open() reports whether the router found a destination. The screen is finished only when
        // it did and close_self was set, so an unknown url never closes the page.
        val opened = SmartRouter.buildRoute(activity, url).open()
        if (opened && closeSelf) {
            activity.finish()
        }
        return if (opened) BridgeResultFactory.createSuccessDataResult()
        else BridgeResultFactory.createErrorDataResult("no route for $url")
    }

    @BridgeMethod("common.openWebView")
    override fun openWebView(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("url") url: String,
        @BridgeParam("show_title_bar") showTitle: Boolean,
        @BridgeParam("title_bar_text") titleBarText: String,
        @BridgeParam("refresh_after_back") refreshAfterBack: Boolean
    ) {
        // The fixed web route is opened with the page's three options. The router's result isn't
        // checked, so once an activity exists this always answers success.
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        SmartRouter.buildRoute(activity, "//web/main")
            .withParam("url", url)
            .withParam("show_title_bar", showTitle)
            .withParam("title", titleBarText)
            .open()
        // Set after routing, whether or not the route opened. A false value also cancels a reload
        // still pending from an earlier call; the reload itself happens in onResume when this page
        // comes back.
        refreshOnResume = refreshAfterBack
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.close")
    override fun close(@CallbackParam callback: BridgeCallback) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        // The answer is sent before finish(), while the activity is still running.
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
        activity.finish()
    }

    /** Back in the page's history, or out of the page when it has none. */
    @BridgeMethod("common.back")
    override fun back(@CallbackParam callback: BridgeCallback) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
        val view = webView
        // A missing web view and an empty history both lead to finishing the screen.
        if (view != null && view.canGoBack()) {
            // Only the page's own history moves; the success answer has already gone out.
            view.goBack()
        } else {
            activity.finish()
        }
    }

    @BridgeMethod(value = "common.getAppInfo", threadMode = "SYNC")
    override fun getAppInfo(@CallbackParam callback: BridgeCallback): BridgeResult {
        // Every value comes from AppConfigDelegate except platform, which is fixed.
        val data = JSONObject()
            .put("appId", AppConfigDelegate.aid)
            .put("appName", AppConfigDelegate.appName)
            .put("channel", AppConfigDelegate.channel)
            .put("versionName", AppConfigDelegate.versionName)
            .put("versionCode", AppConfigDelegate.versionCode)
            .put("updateVersionCode", AppConfigDelegate.updateVersionCode)
            .put("deviceId", AppConfigDelegate.serverDeviceId)
            .put("language", AppConfigDelegate.language)
            .put("region", AppConfigDelegate.region)
            .put("platform", "android")
        return BridgeResultFactory.createSuccessDataResult(data)
    }

    @BridgeMethod("common.getNetInfo")
    override fun getNetInfo(@CallbackParam callback: BridgeCallback) {
        val info = NetworkStateChecker.getNetworkInfo(AppConfigDelegate.context)
        // Order matters: no network info or a disconnected network gives none before the type is
        // checked. A connected wifi network gives wifi, and a connected type other than wifi or
        // mobile gives other.
        val type = when {
            info == null || !info.isConnected -> "none"
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            info.type == ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
        callback.onResult(BridgeResultFactory.createSuccessDataResult(JSONObject().put("net_type", type)))
    }

    @BridgeMethod("common.h5MonitorTrack")
    override fun h5MonitorTrack(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("performance") performance: JSONObject?,
        @BridgeParam("renderSuccess") renderSuccessInfo: JSONObject?,
        @BridgeParam("renderFailure") renderFailureInfo: JSONObject?,
        @BridgeParam("business") business: JSONArray?,
        @BridgeParam("dimension") dimension: JSONObject?
    ) {
        // Forwarded as given, nulls included. Without a wrapper the data is dropped and the page
        // still gets success.
        iWebViewWrapper?.h5MonitorTrack(performance, renderSuccessInfo, renderFailureInfo, business, dimension)
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    /** Answers {"action": "confirm"} or {"action": "cancel"} when the user picks a button. */
    @BridgeMethod("common.alert")
    override fun alert(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("title") title: String,
        @BridgeParam("content") content: String,
        @BridgeParam("left_btn_text") leftButtonText: String,
        @BridgeParam("right_btn_text") rightButtonText: String
    ) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        val answer = { action: String ->
            callback.onResult(BridgeResultFactory.createSuccessDataResult(JSONObject().put("action", action)))
        }
        // Not cancelable, so back presses and outside taps can't close the dialog; the page is
        // answered only from a button.
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(content).setCancelable(false)
        // The left button exists only when its text is non-empty.
        if (leftButtonText.isNotEmpty()) {
            builder.setNegativeButton(leftButtonText) { _, _ -> answer("cancel") }
        }
        // The right button always exists and falls back to a built-in label when its text is
        // empty.
        builder.setPositiveButton(rightButtonText.ifEmpty { "确定" }) { _, _ -> answer("confirm") }
        builder.show()
    }

    @BridgeMethod("common.notify")
    override fun notify(@CallbackParam callback: BridgeCallback, @BridgeParam("event") event: String) {
        // Logged only; nothing else acts on the event.
        LogDelegator.d(TAG, "notify: $event")
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    /** Sends the event to every other web page as its "common.onBroadcast" event. */
    @BridgeMethod("common.broadcast")
    override fun broadcast(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("event") eventName: String,
        @BridgeParam("extra") data: JSONObject?
    ) {
        // A null extra is sent as an empty object, so receivers always find an extra field.
        val params = JSONObject().put("event", eventName).put("extra", data ?: JSONObject())
        // The copy-on-write list lets pages join or leave while this loop runs, and the loop sees
        // the list as it was when it started. The sender is skipped by identity.
        for (page in pages) {
            if (page !== this) {
                JsbridgeEventHelper.sendEvent("common.onBroadcast", params, page.webView)
            }
        }
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.toast")
    override fun toast(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("text") content: String,
        @BridgeParam("icon_type") iconType: Int
    ) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        // icon_type goes to the toast unchanged.
        ExToastUtil.showToast(activity, iconType, content, -1)
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.showLoadingView")
    override fun showLoadingView(@CallbackParam callback: BridgeCallback, @BridgeParam("text") content: String?) {
        // The page's setTitle shows the "submitting" loading toast with this text.
        uiController(callback)?.setTitle(content?.ifEmpty { null })
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.hideLoadingView")
    override fun hideLoadingView(@CallbackParam callback: BridgeCallback) {
        uiController(callback)?.showLoading()
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.hideLoading")
    override fun hideLoading(@CallbackParam callback: BridgeCallback) {
        iWebViewWrapper?.hideBigLoadingView()
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.showLoading")
    override fun showCommonLoadingView(@CallbackParam callback: BridgeCallback) {
        uiController(callback)?.hideLoading()
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.log")
    override fun log(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("tag") pageTag: String,
        @BridgeParam("msg") message: String,
        @BridgeParam("level") logLevel: Int
    ) {
        // An empty tag falls back to this module's TAG.
        val tag = pageTag.ifEmpty { TAG }
        // Levels 0 and 1 log as debug, 2 as info and 3 as warn; any other value, negative or above
        // 3, logs as error.
        when (logLevel) {
            0, 1 -> LogDelegator.d(tag, message)
            2 -> LogDelegator.i(tag, message)
            3 -> LogDelegator.w(tag, message)
            else -> LogDelegator.e(tag, message)
        }
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.track")
    override fun track(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("event") eventName: String,
        @BridgeParam("params") params: JSONObject?
    ) {
        // An empty event name is refused and nothing is tracked.
        if (eventName.isEmpty()) {
            return callback.onResult(BridgeResultFactory.createErrorDataResult("event is empty"))
        }
        // Null params are tracked as an empty object.
        TrackerManagerDelegator.teaTrackEvent(eventName, params ?: JSONObject())
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    // The page subscribes to these events; the screen sends them (JsbridgeEventHelper).
    @BridgeMethod("common.onPageVisible")
    override fun onPageVisible(@CallbackParam callback: BridgeCallback) =
        callback.onResult(BridgeResultFactory.createSuccessDataResult())

    @BridgeMethod("common.onPageInvisible")
    override fun onPageInvisible(@CallbackParam callback: BridgeCallback) =
        callback.onResult(BridgeResultFactory.createSuccessDataResult())

    @BridgeMethod("common.onLoginStateChanged")
    override fun onLoginStateChanged(@CallbackParam callback: BridgeCallback) =
        callback.onResult(BridgeResultFactory.createSuccessDataResult())

    @BridgeMethod("common.onBroadcast")
    override fun onBroadcast(@CallbackParam callback: BridgeCallback) =
        callback.onResult(BridgeResultFactory.createSuccessDataResult())

    @BridgeMethod("common.onBack")
    override fun onBack(@CallbackParam callback: BridgeCallback) =
        callback.onResult(BridgeResultFactory.createSuccessDataResult())

    /** Pays through the platform's SDK and answers the pay state (PayBeanHolder). */
    @BridgeMethod("common.payOrder")
    override fun payOrder(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("payInfo") payInfoJson: String,
        @BridgeParam("platform") platform: String
    ) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        // A parse exception and a null result, which Gson gives for empty input, both end in the
        // invalid payInfo error.
        val payInfo = try {
            GsonHolder.GSON.fromJson(payInfoJson, PayInfo::class.java)
        } catch (e: Exception) {
            null
        } ?: return callback.onResult(BridgeResultFactory.createErrorDataResult("invalid payInfo"))
        // A platform containing either checked substring, ignoring case, selects WxPayBusiness;
        // any other value, empty included, goes to AliPayBusiness.
        val executor = if (platform.contains("wx", true) || platform.contains("wechat", true)) {
            WxPayBusiness(activity)
        } else {
            AliPayBusiness(activity)
        }
        // The page is answered when the executor reports a state. PAY_STATE_SUCCESS gives success
        // and every other state gives an error; both carry pay_state.
        executor.pay(payInfo) { state ->
            val data = JSONObject().put("pay_state", state)
            callback.onResult(
                if (state == PayBeanHolder.PAY_STATE_SUCCESS) BridgeResultFactory.createSuccessDataResult(data)
                else BridgeResultFactory.createErrorDataResult("pay failed", data)
            )
        }
    }

    /** Applies the screen options a page sets: the same keys as the screen's intent extras. */
    @BridgeMethod("common.setWebviewOptions")
    override fun setWebviewOptions(@CallbackParam callback: BridgeCallback, @BridgeParam("__all_params__") options: JSONObject?) {
        // A missing options object behaves like an empty one and leaves every flag null.
        val all = options ?: JSONObject()
        // Absent keys map to null rather than false, so a missing key stays distinct from an
        // explicit false. For example {"full_screen": true} passes null, null, true, null, null,
        // null.
        val flag = { key: String -> if (all.has(key)) all.optBoolean(key) else null }
        // optString gives an empty string for an absent key, which is turned into null like the
        // flags.
        uiController(callback)?.updateTitleBar(
            flag("show_title_bar"), flag("show_back_icon"), flag("full_screen"),
            flag("show_status_bar_text"), all.optString("status_bar_color").ifEmpty { null },
            flag("light_status_bar")
        )
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.openThird")
    override fun openThird(@CallbackParam callback: BridgeCallback, @BridgeParam("appName") appName: String) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        // The lowercased name is looked up in THIRD_APPS. A name that isn't there is taken as a
        // package name exactly as given, in its original case.
        val pkg = THIRD_APPS[appName.lowercase()] ?: appName
        // getLaunchIntentForPackage is null for a package that isn't installed or has no launcher
        // activity, and both answer not installed.
        val intent = activity.packageManager.getLaunchIntentForPackage(pkg)
            ?: return callback.onResult(BridgeResultFactory.createErrorDataResult("$appName is not installed"))
        activity.startActivity(intent)
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    /**
     * Registered under eb. rather than common.; the call only records the agreement flag.
     */
    @BridgeMethod("eb.agreePrivacy")
    override fun agreePrivacy(@CallbackParam callback: BridgeCallback) {
        AgreementSharedPs.recordAgreeFlag()
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    /** Answers {"hasPermission": …} for a permission by its full or short name ("CAMERA"). */
    @BridgeMethod("common.hasPermission")
    override fun hasPermission(@CallbackParam callback: BridgeCallback, @BridgeParam("permissionName") permission: String) {
        // A name containing a dot is used as given. A short name is uppercased and prefixed, so
        // camera becomes android.permission.CAMERA.
        val name = if (permission.contains('.')) permission else "android.permission." + permission.uppercase()
        // Checked against the application context, so the answer doesn't depend on which screen
        // asks.
        val granted = ContextCompat.checkSelfPermission(AppConfigDelegate.context, name) == PackageManager.PERMISSION_GRANTED
        callback.onResult(BridgeResultFactory.createSuccessDataResult(JSONObject().put("hasPermission", granted)))
    }

    @BridgeMethod("common.share")
    override fun share(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("platform") platform: String,
        @BridgeParam("title") title: String,
        @BridgeParam("desc") desc: String,
        @BridgeParam("imageUrl") imageUrl: String,
        @BridgeParam("h5Url") h5Url: String,
        @BridgeParam("imageBase64") imageBase64: String,
        @BridgeParam("extraEntry") extraEntry: JSONArray?
    ) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        // The share service is looked up with impl() on each call. The base64 image is decoded
        // here, and the listener answers the page when the service reports back.
        IShareApi::class.impl().share(ShareData(
            activity = activity,
            sharePlatform = platform,
            title = title,
            desc = desc,
            imageUrl = imageUrl,
            imageBitmap = BitmapUtil.base64ToBitmap(imageBase64),
            h5Url = h5Url,
            extraEntry = extraEntry,
        ), object : ShareListener {
            override fun onShareResult(result: ShareReturn) {
                val data = JSONObject().put("err_no", result.errorCode).put("channel", result.channel)
                // Only errorCode 10000 counts as success; any other code answers an error that
                // still carries err_no and channel.
                callback.onResult(
                    if (result.errorCode == 10000) BridgeResultFactory.createSuccessDataResult(data)
                    else BridgeResultFactory.createErrorDataResult("share failed", data)
                )
            }
        })
    }

    @BridgeMethod("common.copyToClipboard")
    override fun copyToClipboard(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("content") content: String,
        @BridgeParam("showToast") needAlert: Boolean,
        @BridgeParam("toastText") copySuccessToast: String
    ) {
        val clipboard = AppConfigDelegate.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text is copied even without an activity; only the toast needs one.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content))
        val activity = callback.activity
        if (needAlert && activity != null) {
            // A toast appears only when showToast is set, and empty toastText uses a built-in
            // default.
            ExToastUtil.showToast(activity, 1, copySuccessToast.ifEmpty { "已复制" }, -1)
        }
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    @BridgeMethod("common.setBackIconVisibility")
    override fun setBackIconVisibility(@CallbackParam callback: BridgeCallback, @BridgeParam("visible") visible: Boolean) {
        // The page's setFullScreen shows or hides its back icon.
        uiController(callback)?.setFullScreen(visible)
        callback.onResult(BridgeResultFactory.createSuccessDataResult())
    }

    /** Saves after the storage permission and the user's confirmation; answers the component's code. */
    @BridgeMethod("common.saveImage")
    override fun saveImage(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("url") url: String,
        @BridgeParam("imageBase64") imageBase64: String
    ) {
        val activity = callback.activity ?: return callback.onResult(BridgeResultFactory.createContextNullErrorResult())
        // The component's result maps errCode 0 to success and any other code to an error with
        // errTips as its message; both carry err_no and err_tips.
        val component = SaveImageComponent(activity, url, imageBase64, object : SaveImageComponent.ResultCallback {
            override fun onResult(errCode: Int, errTips: String) {
                val data = JSONObject().put("err_no", errCode).put("err_tips", errTips)
                callback.onResult(
                    if (errCode == 0) BridgeResultFactory.createSuccessDataResult(data)
                    else BridgeResultFactory.createErrorDataResult(errTips, data)
                )
            }
        })
        // The permission request gets only weak references to the activity and listener. The field
        // is the strong reference that stops the listener from being collected before the result
        // arrives, and a second saveImage replaces it.
        val listener = SaveImageComponent.PermissionResultListener(component, true)
        saveImagePermissionListener = listener
        WebViewPermissionReceiver.requestPermissions(
            WeakReference(activity), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.c2,
            WeakReference(listener)
        )
    }

    /** A request through the app's network client; answers {"status", "response"} (FetchCallback). */
    @BridgeMethod("common.fetch")
    override fun fetch(
        @CallbackParam callback: BridgeCallback,
        @BridgeParam("url") url: String,
        @BridgeParam("method") method: String,
        @BridgeParam("header") header: String,
        @BridgeParam("params") params: String,
        @BridgeParam("data") data: String,
        @BridgeParam("needCommonParams") withCommonParams: Boolean
    ) {
        // Empty params or data mean no query or body. Non-empty text must be a JSON object, or the
        // JSONObject constructor throws JSONException before anything is sent.
        val query = params.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
        val body = data.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
        // method defaults to GET when empty. With no IWebViewBizApi implementation, the elvis
        // branch answers fetch unavailable; otherwise FetchCallback answers with the response
        // object as data.
        impl<IWebViewBizApi>()?.fetch(url, method.ifEmpty { "GET" }, data.ifEmpty { "{}" }, query, body, object : FetchCallback {
            override fun onResult(response: JSONObject) {
                callback.onResult(BridgeResultFactory.createSuccessDataResult(response))
            }
        }) ?: callback.onResult(BridgeResultFactory.createErrorDataResult("fetch unavailable"))
    }

    companion object {
        /**
         * Also the fallback tag for log when a page sends an empty tag.
         */
        private const val TAG = "CommonBridgeModule"

        /** The web pages alive now, for broadcasts between them. */
        private val pages = CopyOnWriteArrayList<CommonBridgeModule>()

        /**
         * Keys must be lowercase because openThird lowercases the name before the lookup.
         */
        private val THIRD_APPS = mapOf("weixin" to "com.tencent.mm", "wechat" to "com.tencent.mm", "qq" to "com.tencent.mobileqq")
    }
}
