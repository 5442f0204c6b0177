/*
 * Shows an error page over the web view while a page load is under way and hides it when the load
 * ends, driven by the web view lifecycle callbacks. On each page start it may reveal the back
 * button and picks retry or offline text from the current network state. It then runs the optional
 * callback and shows the error view. On page finish it hides the view again. The errorShowed flag
 * links the two calls, so the back button is hidden only if this controller revealed it.
 */
package com.ss.android.ex.webview.webx

import android.net.NetworkInfo
import android.view.View
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.webview.api.webx.WebViewLifecycleCallback
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.network.NetworkStateChecker
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.isVisible
import com.dallaren.android.ui.extension.visible

/**
 * H5异常视图State控制
 */
class ErrorStateController(
    private val errorView: ErrorView,
    private val webView: WebViewExtView,
    private val backButton: View? = null,
    private val showErrorCallback: (() -> Unit)? = null
) : WebViewLifecycleCallback {

    // 返回按钮是否因出错而显示
    private var errorShowed = false

    override fun onPageStart() {
        // 出错时显示原本隐藏的返回按钮
        if (backButton != null && !backButton.isVisible()) {
            // Remember that this controller made the button visible, so that onPageFinish hides
            // only a button it showed itself.
            errorShowed = true
            backButton.visible()
        }

        val info: NetworkInfo? = NetworkStateChecker.getNetworkInfo(
            AppConfigDelegate.context
        )
        if (info != null && info.isAvailable) {  //有网情况下，点击重试会重新加载当前url
            //H5异常切换有网的情况
            errorView.setErrorImage(R.drawable.tq)
            errorView.setBtnText("点击重试")
            errorView.setTvSubNetError("加载失败，请点击重试")
            // Retry reloads the current page through the wrapped web view.
            errorView.setBtnClick(View.OnClickListener { webView.reload() })
        } else { // 无网情况
            //H5异常切换无网情况
            errorView.setErrorImage(R.drawable.tq)
            errorView.setTvSubNetError("网络异常，请稍后重试")
            // Null is passed so that no reload listener is set while offline.
            errorView.setBtnClick(null)
        }
        //出错时的额外回调
        if (showErrorCallback != null) {
            showErrorCallback.invoke()
        }
        errorView.visible()
    }

    override fun onPageFinish() {
        errorView.gone()
        if (errorShowed) {
            // Reset the flag before hiding, so that a later finish without a matching start leaves
            // the button alone.
            errorShowed = false
            backButton?.gone()
        }
    }
}
