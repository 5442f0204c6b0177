/*
 * Wraps a share SDK so callers can share a ShareData with one call. init sets the SDK up once with
 * host helpers and a config. share checks the data and whether WeChat is installed, builds a
 * ShareContent, and then either shows a share panel or shares straight to a WeChat channel,
 * depending on sharePlatform. Nested callbacks receive SDK events: they send results to
 * ShareListener and to tracking, append a shared_from parameter to WeChat target URLs, add an
 * optional schema item to the panel, and forward WeChat item taps to SharePanelListener. share
 * calls init itself, so no separate startup call is needed.
 */
package com.dallaren.android.eb.share

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.bytedance.ug.sdk.share.api.entity.PermissionType
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.entity.ShareContentType
import com.bytedance.ug.sdk.share.api.entity.ShareStrategy
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.SharePanelListener
import com.dallaren.android.eb.share.api.ShareReturn
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.pay.wxapi.WxUtil
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object ShareHelper {
    /**
     * When non-null, most methods here first pass their arguments to PatchProxy.proxy with this
     * redirect. If the result reports isSupported, the method returns early or returns that result
     * instead of running its own body. When null, every body runs as written.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Set once by the first init call; compareAndSet lets only one caller, even among concurrent
     * ones, run SDK setup.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * share calls this on every share, so repeat calls must be cheap: after the first,
     * compareAndSet fails and it returns at once.
     */
    fun init(app: Application) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(
                    app
                ), this, changeQuickRedirect, false, 8571
            ).isSupported
        ) {
            return
        }
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        // The manager receives the Application before initConfig hands the config to the same
        // manager, so these two calls must stay in this order.
        com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager.getInstance().init(app)

        initConfig()

        LogDelegator.d("ShareHelper", "init end")
        // Sent only on the first successful pass, because later calls have already returned at the
        // compareAndSet check.
        PrekTrackDelegate.onEventV3("dev_share_init", JSONObject())
    }

    private fun initConfig() {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf<Any?>(
                ), this, changeQuickRedirect, false, 8568
            ).isSupported
        ) {
            return
        }
        // Debug mode follows AppConfigDelegate.isAdminMode(), which is read once at init time, so
        // later changes to admin mode do not reach the SDK.
        val shareConfigBuilder = com.bytedance.ug.sdk.share.api.host.ShareConfig.Builder()
            .setHostInfoProvider(ShareAppInfoProvider())
            .setDownloader(ShareDownloadListener())
            .setEventListener(ShareEventListener())
            .setIdGenerator(ShareImageHelper())
            .setPermissionHost(SharePermissionHelper())
            .setApiClient(ShareNetwork())
            .setExecutor(ShareExecutor())
            .setUIConfig(ShareUIConfig())
            .setDebug(AppConfigDelegate.isAdminMode())
            .setPlatformConfig(WechatConfigProvider)

        val config = shareConfigBuilder.build()
        // Uses AppConfigDelegate.getApplication() rather than init's parameter; share passes that
        // same application to init.
        com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager.getInstance().initConfig(AppConfigDelegate.getApplication(), config)
    }

    // Supplies the WeChat app id to the share SDK
    private object WechatConfigProvider : com.bytedance.ug.sdk.share.api.host.PlatformConfig {
        /**
         * Builds a new JSONObject on each call with a single "wechat" key; when patched, the patch
         * result is cast to JSONObject instead.
         */
        override fun getPlatformConfig(): JSONObject {
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(
                    ), this, changeQuickRedirect, false, 8559
                )
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as JSONObject
                }
            }
            return JSONObject().apply {
                put("wechat", "YOUR_WECHAT_APP_ID")
            }
        }

    }

    /**
     * Returns nothing; results arrive through shareListener, either at once for the two early
     * rejections (10010, 10011) or later from the SDK through ShareEventCallback.
     */
    fun share(
        shareDataParam: ShareData,
        shareListener: ShareListener?,
        panelListener: SharePanelListener?
    ) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(
                    shareDataParam,
                    shareListener,
                    panelListener
                ), this, changeQuickRedirect, false, 8572
            ).isSupported
        ) {
            return
        }
        // Makes sure the SDK is set up even if app startup never called init; after the first time
        // it costs one atomic check.
        init(AppConfigDelegate.getApplication())

        val shareData = shareDataParam
        // True only when title, imageUrl and h5Url are all null or empty and imageBitmap is null;
        // desc is not checked. For example, data with only desc set counts as empty and is
        // rejected with 10010.
        val nullData =
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf(
                        shareData
                    ), this, changeQuickRedirect, false, 8570
                )
                if (patchProxyResult.isSupported) {
                    !(patchProxyResult.result as Boolean)
                } else {
                    shareData.title.isNullOrEmpty()
                            && shareData.imageUrl.isNullOrEmpty()
                            && shareData.h5Url.isNullOrEmpty()
                            && shareData.imageBitmap == null
                }
            } else {
                shareData.title.isNullOrEmpty()
                        && shareData.imageUrl.isNullOrEmpty()
                        && shareData.h5Url.isNullOrEmpty()
                        && shareData.imageBitmap == null

            }
        // Rejects before any SDK call: the listener gets 10010 with the requested platform, and a
        // dev_share_result event records the same code.
        if (nullData) {
            shareListener?.onShareResult(ShareReturn(10010, shareData.sharePlatform))
            val eventParams: JSONObject =
                JSONObject().apply {
                    put("err_no", 10010)
                    put("err_tips", "data is null")
                    put("channelType", shareData.sharePlatform)
                }
            PrekTrackDelegate.onEventV3("dev_share_result", eventParams)
            return
        }

        // Runs for every share, whatever sharePlatform says, so the panel path below also needs
        // WeChat installed. On failure the listener gets 10011, the failure is tracked and a toast
        // is shown.
        if (!WxUtil.isWxAppInstalled(AppConfigDelegate.getContext())) {
            shareListener?.onShareResult(
                ShareReturn(
                    10011,
                    shareData.sharePlatform
                )
            )
            val eventParams: JSONObject =
                JSONObject().apply {
                    put("err_no", 10011)
                    put("err_tips", "WX not install")
                    put("channelType", shareData.sharePlatform)
                }
            PrekTrackDelegate.onEventV3("dev_share_result", eventParams)

            ExToastUtil.showToast(R.string.qy)
            return
        }

        // The builder is kept unbuilt because the direct WeChat path must call setShareChannelType
        // before build. The event callback wraps shareListener so SDK results reach the caller.
        val contentBuilder = if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(
                    shareData,
                    shareListener
                ), this, changeQuickRedirect, false, 8567
            )
            if (patchProxyResult.isSupported) {
                patchProxyResult.result as ShareContent.Builder
            } else {
                ShareContent.Builder()
                    .setShareStrategy(ShareStrategy.NORMAL)
                    .setTitle(shareData.title)
                    .setText(shareData.desc)
                    .setTargetUrl(shareData.h5Url)
                    .setImageUrl(shareData.imageUrl)
                    .setImage(shareData.imageBitmap)
                    .setShareTextProvider(NullShareTextProvider)
                    .setEventCallBack(ShareEventCallback(shareListener))
                    .apply {
                        // Branch order sets the priority: any non-empty h5Url gives H5, even with
                        // an image; otherwise, no imageUrl and no bitmap gives TEXT; otherwise
                        // IMAGE. For example, h5Url "" with a bitmap set gives IMAGE.
                        when {
                            !shareData.h5Url.isNullOrEmpty() ->
                                setShareContentType(ShareContentType.H5)

                            // 有图片地址的，优先识别为图片
                            shareData.imageUrl.isNullOrEmpty() && shareData.imageBitmap == null ->
                                setShareContentType(ShareContentType.TEXT)

                            else ->
                                setShareContentType(ShareContentType.IMAGE)
                        }
                    }
            }
        } else {
            // Same construction as the patched fallback above; a change to either branch must be
            // copied to the other to keep both paths alike.
            ShareContent.Builder()
                .setShareStrategy(ShareStrategy.NORMAL)
                .setTitle(shareData.title)
                .setText(shareData.desc)
                .setTargetUrl(shareData.h5Url)
                .setImageUrl(shareData.imageUrl)
                .setImage(shareData.imageBitmap)
                .setShareTextProvider(NullShareTextProvider)
                .setEventCallBack(ShareEventCallback(shareListener))
                .apply {
                    when {
                        !shareData.h5Url.isNullOrEmpty() ->
                            setShareContentType(ShareContentType.H5)

                        // 有图片地址的，优先识别为图片
                        shareData.imageUrl.isNullOrEmpty() && shareData.imageBitmap == null ->
                            setShareContentType(ShareContentType.TEXT)

                        else ->
                            setShareContentType(ShareContentType.IMAGE)
                    }
                }
        }
        // Only the exact strings "wx" and "wxTimeline" choose a direct channel; any other value,
        // null included (TextUtils.equals accepts null), leads to the panel.
        val wxChannelType = if (TextUtils.equals(shareData.sharePlatform, "wx")) {
            ShareChannelType.WX
        } else if (TextUtils.equals(shareData.sharePlatform, "wxTimeline")) {
            ShareChannelType.WX_TIMELINE
        } else {
            null
        }
        if (wxChannelType == null) {
            // The panel path needs shareData.activity to be non-null; the !! on the cancel-text
            // lookup throws otherwise. The panel callbacks add the extra schema entry and report
            // taps to panelListener.
            val panelConfig = com.bytedance.ug.sdk.share.api.panel.SharePanelConfig.Builder(shareData.activity)
                .setCancelText(shareData.activity!!.resources.getString(R.string.c))
                .setShareContent(contentBuilder.build())
                .setPanelId("2693_eyshare_1")
                .setPanelItemsCallback(ExtraEntryPanelCallback(shareData))
                .setEventCallback(SharePanelCallback(panelListener))
                .build()
            // The shown panel is handed to panelListener so the caller can keep or control it.
            val sharePanel = com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager.getInstance().showPanel(panelConfig)
            panelListener?.onSharePanelBuild(sharePanel)
        } else {
            // Direct path: the channel is set on the content, and the same channel goes to
            // WxShareClickInterceptor so it can tag the URL. No SharePanelCallback is attached
            // here, so panelListener receives nothing on this path.
            contentBuilder.setShareChannelType(wxChannelType)
            val panelConfig1 = com.bytedance.ug.sdk.share.api.panel.config.PanelContent.Builder(shareData.activity)
                .setPanelId("2693_eyshare_1")
                .setShareContent(contentBuilder.build())
                .setCallback(WxShareClickInterceptor(wxChannelType))
                .build()
            com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager.getInstance().share(panelConfig1)
        }

        // Sent only when a share was dispatched; the early-return paths send only
        // dev_share_result.
        PrekTrackDelegate.onEventV3("dev_share_start", JSONObject())
    }

    /**
     * Returns null for any content, whatever it holds.
     */
    private object NullShareTextProvider : com.bytedance.ug.sdk.share.api.callback.ShareTextProvider {
        override fun getShareText(content: ShareContent?): String? {
            return null
        }
    }

    /**
     * Although it is a permission listener, onPermissionRequest is where share outcomes are read:
     * each non-null state is tracked and turned into a ShareReturn for the caller's listener.
     */
    private class ShareEventCallback(private val listener: ShareListener?) :
        com.bytedance.ug.sdk.share.api.callback.PermissionListener.PermissionListenerAdapter() {
        override fun onPermissionRequest(permissionState: com.bytedance.ug.sdk.share.api.entity.PermissionState?) {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any?>(
                        permissionState
                    ), this, changeQuickRedirect, false, 8558
                ).isSupported
            ) {
                return
            }

            // Logged before the null check, so a null state still shows up in the log.
            LogDelegator.d(
                "ShareHelper",
                "onShareResultEvent " +
                        "channel: ${permissionState?.shareChannelType}, " +
                        "result:${permissionState?.errorCode}, " +
                        "sdk:${permissionState?.detailErrorCode}, " +
                        "msg: ${permissionState?.errorMsg}, " +
                        "extra: ${permissionState?.extra}"
            )

            // A null state produces no tracking event and no listener call.
            if (permissionState == null) {
                return
            }

            val eventParams: JSONObject =
                JSONObject().apply {
                    put("err_no", permissionState.errorCode)
                    put("err_tips", permissionState.errorMsg)
                    put("channelType", permissionState.shareChannelType)
                }
            PrekTrackDelegate.onEventV3("dev_share_result", eventParams)

            // WX and WX_TIMELINE map back to the same "wx" and "wxTimeline" strings that share
            // accepts; any other channel is sent as its toString().
            listener?.onShareResult(
                ShareReturn(
                    permissionState.errorCode,
                    when (permissionState.shareChannelType) {
                        ShareChannelType.WX -> "wx"
                        ShareChannelType.WX_TIMELINE -> "wxTimeline"
                        else -> permissionState.shareChannelType.toString()
                    }
                )
            )
        }

        /**
         * Only logs; no result reaches the listener from this method.
         */
        override fun onPermissionResult(
            permissionType: PermissionType?,
            shareContent: ShareContent?,
            clipBoardText: String?
        ) {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any?>(
                        permissionType,
                        shareContent,
                        clipBoardText
                    ), this, changeQuickRedirect, false, 8557
                ).isSupported
            ) {
                return
            }
            LogDelegator.d("ShareHelper", "onPermissionEvent $permissionType, $clipBoardText")
        }
    }

    /**
     * Runs when the panel rows are ready and may append one extra item. Only the first element of
     * extraEntry is read. That element must be a JSONObject holding an int "entryType"; getInt and
     * getString throw JSONException when a key is missing.
     */
    private class ExtraEntryPanelCallback(private val mShareData: ShareData) :
        com.bytedance.ug.sdk.share.api.callback.SharePanelListener2.SharePanelListenerAdapter() {
        override fun onItemsReady(
            sharePanel: ISharePanel?,
            panelRows: MutableList<MutableList<com.bytedance.ug.sdk.share.api.panel.PanelItem>>?
        ) {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any?>(
                        sharePanel,
                        panelRows
                    ), this, changeQuickRedirect, false, 8562
                ).isSupported
            ) {
                return
            }
            LogDelegator.d("ShareHelper", "panel=$sharePanel, panelRows=$panelRows")
            if (mShareData.extraEntry != null) {
                if ((mShareData.extraEntry == null || !(mShareData.extraEntry!!.length() == 0))
                ) {
                    // Example: extraEntry [{"entryType":1,"schema":"s"}] appends a SchemaPanelItem
                    // for "s"; an entryType of 2 adds nothing.
                    val entryJSONObject = mShareData.extraEntry?.get(0) as JSONObject?
                    //schema类型
                    if (entryJSONObject != null && entryJSONObject.getInt("entryType") == 1) {
                        val schema = entryJSONObject.getString("schema")
                        //添加面板item
                        if (!panelRows.isNullOrEmpty()) {
                            // The item is added at the end of the first row only; with null or
                            // empty rows nothing is added.
                            panelRows[0].add(SchemaPanelItem(schema))
                        }
                    }

                }
            }
        }

    }

    /**
     * Used on the direct WeChat path. Before the SDK shares, it changes shareContent.targetUrl in
     * place by appending shared_from: moment for WX_TIMELINE, friend for WX. shareContent must be
     * non-null.
     */
    private class WxShareClickInterceptor(private val channelType: ShareChannelType) :
        com.bytedance.ug.sdk.share.api.callback.ShareGate.ShareGateAdapter() {
        override fun handleShare(
            shareContent: ShareContent?,
            callback: com.bytedance.ug.sdk.share.api.callback.ShareResultCallback?
        ): Boolean {
            if (changeQuickRedirect != null) {
                val redirect = changeQuickRedirect
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(
                        shareContent,
                        callback
                    ), this, redirect, false, 8560
                )
                if (patchProxyResult.isSupported) {
                    return (patchProxyResult.result as Boolean)
                }
            }
            LogDelegator.d(
                "ShareHelper", "interceptPanelClick  "
            )
            // need add param shared_from
            if (channelType == ShareChannelType.WX_TIMELINE) {
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX_TIMELINE " + shareContent!!.targetUrl
                )
                // appendQueryParameter adds to the existing query and leaves any earlier
                // shared_from in place; for example, "a?b=1" becomes "a?b=1&shared_from=moment".
                val uri = Uri.parse(shareContent.targetUrl).buildUpon()
                uri.appendQueryParameter("shared_from", "moment")
                shareContent.targetUrl = uri.toString()
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX_TIMELINE " + shareContent.targetUrl + " "
                )
            } else if (channelType == ShareChannelType.WX) {
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX " + shareContent!!.targetUrl + " "
                )
                val uri = Uri.parse(shareContent.targetUrl).buildUpon()
                uri.appendQueryParameter("shared_from", "friend")
                shareContent.targetUrl = uri.toString()
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX " + shareContent.targetUrl + " "
                )
            }
            // The decision is left to the adapter's default; this override only changes the URL.
            return super.handleShare(shareContent, callback)
        }

    }

    /**
     * A panel entry that opens mSchema through SmartRouter with the tap's context; the share
     * content is only logged.
     */
    private class SchemaPanelItem(private val mSchema: String) : ShareChannel() {
        override fun onItemClick(context: Context?, view: View?, mShareContent: ShareContent?) {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any?>(
                        context,
                        view,
                        mShareContent
                    ), this, changeQuickRedirect, false, 8561
                ).isSupported
            ) {
                return
            }
            LogDelegator.d("ShareHelper", "onItemClick shareModel=$mShareContent")
            val builder = SmartRouter.buildRoute(context, mSchema)
            builder.open()
        }
    }

    /**
     * Panel-path listener. It tags WeChat URLs the same way WxShareClickInterceptor does, keyed on
     * the tapped item's type, and reports WeChat item taps to the caller's SharePanelListener.
     */
    private class SharePanelCallback(private val listener: SharePanelListener?) :
        com.bytedance.ug.sdk.share.api.callback.PanelListener.PanelListenerAdapter() {

        override fun onItemShare(
            panelItem: com.bytedance.ug.sdk.share.api.panel.PanelItem?,
            content: ShareContent?,
            callback: com.bytedance.ug.sdk.share.api.callback.ShareResultCallback?
        ): Boolean {
            if (changeQuickRedirect != null) {
                val redirect = changeQuickRedirect
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(
                        panelItem,
                        content,
                        callback
                    ), this, redirect, false, 8564
                )
                if (patchProxyResult.isSupported) {
                    return (patchProxyResult.result as Boolean)
                }
            }
            LogDelegator.d("ShareHelper", "interceptPanelClick  ")
            // need add param shared_from
            if (panelItem!!.getItemType() === ShareChannelType.WX_TIMELINE) {
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX_TIMELINE " + content!!.targetUrl
                )
                // Same shared_from rule as the direct path: moment for WX_TIMELINE, friend for WX.
                // Other items keep the URL unchanged.
                val uri = Uri.parse(content.targetUrl).buildUpon()
                uri.appendQueryParameter("shared_from", "moment")
                content.targetUrl = uri.toString()
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX_TIMELINE " + content.targetUrl + " "
                )
            } else if (panelItem?.getItemType() === ShareChannelType.WX) {
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX " + content!!.targetUrl + " "
                )
                val uri = Uri.parse(content.targetUrl).buildUpon()
                uri.appendQueryParameter("shared_from", "friend")
                content.targetUrl = uri.toString()
                LogDelegator.d(
                    "ShareHelper",
                    "interceptPanelClick  WX " + content.targetUrl + " "
                )
            }
            return super.onItemShare(panelItem, content, callback)
        }

        /**
         * The adapter's handling runs first. Then only WX and WX_TIMELINE items reach the
         * listener, as "wx" or "wxTimeline"; other item types and a null listener are ignored.
         */
        override fun onItemPrepared(panelItem: com.bytedance.ug.sdk.share.api.panel.PanelItem?) {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any?>(
                        panelItem
                    ), this, changeQuickRedirect, false, 8563
                ).isSupported
            ) {
                return
            }
            super.onItemPrepared(panelItem)
            LogDelegator.d("ShareHelper", "onPanelClick")
            if (listener != null) {
                when (panelItem?.getItemType() as? ShareChannelType) {
                    ShareChannelType.WX -> listener.onSharePanelItemClick("wx")
                    ShareChannelType.WX_TIMELINE -> listener.onSharePanelItemClick("wxTimeline")
                    else -> {
                    }
                }
            }
        }

        /**
         * For the patch call the flag is boxed as a byte, 1 for true and 0 for false. The method
         * itself only calls super and logs.
         */
        override fun onPanelVisibilityChanged(isDismiss: Boolean) {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any?>(
                        (if (isDismiss) 1 else 0).toByte()
                    ), this, changeQuickRedirect, false, 8565
                ).isSupported
            ) {
                return
            }
            super.onPanelVisibilityChanged(isDismiss)
            LogDelegator.d("ShareHelper", "onPanelDismiss: $isDismiss")
        }

        /**
         * Calls the adapter's onPanelShow and logs; panelListener is not told.
         */
        override fun onPanelShow() {
            if (changeQuickRedirect != null && PatchProxy.proxy(
                    arrayOf<Any?>(), this, changeQuickRedirect, false, 8566
                ).isSupported
            ) {
                return
            }
            super.onPanelShow()
            LogDelegator.d("ShareHelper", "onPanelShow")
        }
    }
}
