/*
 * Custom share panel that is shown as a bottom dialog over the activity passed in. initSharePanel
 * must run first: it stores the config and listener and a flat list of panel items, which the
 * dialog's buttons later search by channel type. show builds a CommonDialog through the inner
 * SharePanelDialog, and dismiss closes it and tells the listener. showLoadingView and
 * dismissLoadingView manage a progress view taken from the share content or from the feature
 * switch manager. Every method returns early when PatchProxy.proxy reports isSupported.
 */
package com.dallaren.android.eb.share

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel
import com.dallaren.android.ui.NavigationBarUtil
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.dallaren.android.ui.widget.dialog.DialogBuilder

/**
 * 自定义分享面板
 */
class SharePanelImpl(private val activity: Activity) :
    ISharePanel {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Used only by SharePanelDialog.onCreateContentView, separately from changeQuickRedirect,
         * which the outer methods use.
         */
        @JvmField
        var dialogChangeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Comes from the config's activity, not the constructor's, and is only used when asking the
     * feature switch manager for a progress view.
     */
    private var hostActivity: Activity? = null
    private var shareParams: com.bytedance.ug.sdk.share.api.panel.SharePanelConfig? = null
    private var panelCallback: ISharePanel.PanelListener? = null
    /**
     * Items from every row, flattened in order, so a lookup by type finds the first matching item.
     * initSharePanel only appends to this list.
     */
    private var panelRows: MutableList<com.bytedance.ug.sdk.share.api.panel.PanelItem> = mutableListOf()

    //share ui
    private var commonDialog: CommonDialog? = null
    /**
     * showLoadingView creates this on demand and dismissLoadingView sets it back to null, so the
     * next loading call looks the view up again.
     */
    private var progressDialog: com.bytedance.ug.sdk.share.api.ui.ShareProgressView? = null

    override fun initSharePanel(
        params: com.bytedance.ug.sdk.share.api.panel.SharePanelConfig?,
        rows: MutableList<MutableList<com.bytedance.ug.sdk.share.api.panel.PanelItem>>?,
        callback: ISharePanel.PanelListener?,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(params, rows, callback),
                this,
                changeQuickRedirect,
                false,
                8543
            ).isSupported
        ) {
            return
        }
        // A null params leaves hostActivity and shareParams null, so a later showLoadingView finds
        // no content view and asks the manager with a null activity.
        hostActivity = params?.activity

        shareParams = params
        params?.requestData?.apply {
            optJSONArray("")
        }

        this.panelCallback = callback
        // Rows are flattened row by row and item by item. For example, rows [[WX, WX_TIMELINE],
        // [third]] append WX, WX_TIMELINE, third after any items already in the list.
        rows?.forEach { row ->
            row.forEach {
                LogDelegator.d("panelRows", "$it, ${it.getItemType()}")
                panelRows.add(it)
            }
        }
    }

    /**
     * 显示loading view
     */
    override fun showLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8541).isSupported) {
            return
        }

        // The lookup happens once per loading cycle: the share content's own progress view is
        // tried first, and the feature switch manager's view is used only when that is absent.
        if (progressDialog == null) {
            if (shareParams?.shareContent != null) {
                progressDialog = shareParams?.shareContent?.shareProgressView
            }

            if (progressDialog == null) {
                progressDialog = com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch.manager.getShareProgressView(hostActivity)
            }
        }
        // Both sources can still yield null, and then nothing is shown. A view that is already
        // visible is not shown a second time.
        progressDialog?.apply {
            if (!this.isShowing) {
                show()
            }
        }
    }

    override fun dismissLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8544).isSupported) {
            return
        }

        // Errors from dismiss are logged and swallowed, and finally clears the reference anyway,
        // so the next showLoadingView always looks up a fresh view.
        try {
            progressDialog?.apply {
                if (this.isShowing) {
                    dismiss()
                }
            }
        } catch (e: Exception) {
            LogDelegator.e("EYSharePanel", e, "dismissLoadingView error")
        } finally {
            progressDialog = null
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8545).isSupported) {
            return
        }

        try {
            commonDialog?.dismiss()
        } catch (e: Exception) {
            LogDelegator.e("EYSharePanel", e, "dismiss error")
        } finally {
            commonDialog = null
        }
        // This runs after the try block, so the listener hears onDismiss even when no dialog
        // existed or dismissing it threw.
        panelCallback?.onDismiss()
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8546).isSupported) {
            return
        }

        // A second call while the dialog is visible is ignored, so two panels are never stacked.
        if (commonDialog?.isShowing == true) return

        commonDialog = SharePanelDialog(activity).showDialog(cancelable = true, canceledOnTouchOutside = true)
    }

    override fun isShowing(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8542)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return commonDialog?.isShowing ?: false
    }

    /**
     * Builds the panel content for a bottom-shown dialog. The two channel buttons read panelRows
     * and panelCallback when they are clicked, not when the view is built.
     */
    inner class SharePanelDialog(context: Context) : DialogBuilder(
        context,
        showBottom = true,
    ) {
        override fun onCreateContentView(
            context: Context,
            dialog: CommonDialog,
            parent: ViewGroup,
        ): View {
            val proxy =
                PatchProxy.proxy(arrayOf(context, dialog, parent), this, dialogChangeQuickRedirect, false, 8540)
            if (proxy.isSupported) {
                return proxy.result as View
            }
            return LayoutInflater.from(context)
                .inflate(R.layout.fr, parent, false).apply {
                    // This button calls the outer dismiss, so the listener's onDismiss fires as
                    // well.
                    findViewById<View>(R.id.a8d).throttleClick {
                        this@SharePanelImpl.dismiss()
                    }
                    // 适配有导航栏的设备
                    val bottomLayout = findViewById<View>(R.id.h2)
                    // Adds the system navigation bar height to the bottom padding and keeps the
                    // other paddings, so the panel sits above the bar. For example, a 16px bottom
                    // padding and a 48px bar give 64px.
                    if (NavigationBarUtil.hasNavigationBar(activity)) {
                        val paddingLeft = bottomLayout.paddingLeft
                        val paddingTop = bottomLayout.paddingTop
                        val paddingRight = bottomLayout.paddingRight
                        val paddingBottom = bottomLayout.paddingBottom
                        activity.resources.apply {
                            // When the platform dimen is absent, getIdentifier returns 0 and no
                            // padding is added.
                            val navInputHeight =
                                getIdentifier("navigation_bar_height", "dimen", "android")
                            val navigationHeight =
                                if (navInputHeight > 0 && NavigationBarUtil.hasNavigationBar(activity)) getDimensionPixelSize(
                                    navInputHeight
                                ) else 0
                            bottomLayout.setPadding(
                                paddingLeft,
                                paddingTop,
                                paddingRight,
                                paddingBottom + navigationHeight
                            )
                        }
                    }
                    // The click is ignored when there is no callback or no WX item. Otherwise the
                    // first WX item is reported as clicked.
                    findViewById<View>(R.id.ra).throttleClick { view ->
                        panelCallback?.let {
                            val weChatItem = panelRows.firstOrNull { item ->
                                item.getItemType() == ShareChannelType.WX
                            } ?: return@throttleClick
                            LogDelegator.d("EYSharePanel", "WX clicked")
                            it.onPanelItemClick(view, true, weChatItem)
                        }
                    }
                    // Works like the WX button, but for the first WX_TIMELINE item.
                    findViewById<View>(R.id.q1).throttleClick { view ->
                        panelCallback?.let {
                            val momentItem = panelRows.firstOrNull { item ->
                                item.getItemType() == ShareChannelType.WX_TIMELINE
                            } ?: return@throttleClick
                            LogDelegator.d(
                                "EYSharePanel",
                                "WX_TIMELINE clicked"
                            )
                            it.onPanelItemClick(view, true, momentItem)
                        }
                    }
                    // This check runs once while the view is built, so only items already in
                    // panelRows can make this view visible and clickable, and only when an item's
                    // type is an EmptySharePanel.
                    val exposePanel = findViewById<View>(R.id.a0j)
                    panelRows.forEach { item ->
                        (item.getItemType() as? EmptySharePanel)?.let {
                            exposePanel.setVisible()
                            exposePanel.throttleClick { view ->
                                panelCallback!!.onPanelItemClick(view, true, item)
                            }
                        }
                    }
                }
        }
    }
}
