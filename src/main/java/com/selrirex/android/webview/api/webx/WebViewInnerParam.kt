/*
 * Holds the settings for one web view page. The constructor takes the URL, init hook, offline
 * config and the error, loading and title bar views. The body holds mutable display toggles. As
 * body properties, those toggles are left out of the data class's equals, hashCode, copy and
 * toString.
 */
package com.selrirex.android.webview.api.webx

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.dallaren.android.eb.webview.offline.api.EgglOfflineConfig

data class WebViewInnerParam (
    var url: String?,
    var iWebViewInitListener: IWebViewInitListener? = null,
    var egglOfflineConfig: EgglOfflineConfig? = null,
    var moduleSeqNo: Int = -1,
    var iErrorView: WebViewLifecycleCallback? = null,
    var iLoadingView: WebViewLifecycleCallback? = null,
    val autoHideLoadingView: Boolean = true,
    var flFullVideoView: ViewGroup? = null,
    private var flTitleBar: View? = null,
    var tvTitleBar: TextView? = null
) {
    var pbProgress: ProgressBar? = null
    var showLoading: Boolean = true
    var showThirdLoading: Boolean = false
    var autoLoad: Boolean = true
    var showTitleBar: Boolean = true
    var useOfflineCache: Boolean = false
    var businessType: String = "EX"
}
