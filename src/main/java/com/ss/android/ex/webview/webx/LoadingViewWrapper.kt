/*
 * Shows the loading view when a page starts and hides it when the page finishes, driven by the web
 * view lifecycle callbacks.
 */
package com.ss.android.ex.webview.webx

import com.bytedance.minddance.android.common.extend.hide
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.webview.api.webx.WebViewLifecycleCallback
import com.dallaren.android.ui.extension.visible

/**
 * 基于LoadingView实现的Loading显示.
 */
class LoadingViewWrapper(private val loadingView: LoadingView) : WebViewLifecycleCallback {

    override fun onPageFinish() {
        loadingView.hide()
    }

    override fun onPageStart() {
        loadingView.visible()
    }
}
