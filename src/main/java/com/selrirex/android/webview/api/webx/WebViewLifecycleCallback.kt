package com.selrirex.android.webview.api.webx

/**
 * 页面生命周期 回调
 *
 */
interface WebViewLifecycleCallback {
    /**
     * 页面开始加载
     */
    fun onPageStart()

    /**
     * 页面加载结束
     */
    fun onPageFinish()
}
