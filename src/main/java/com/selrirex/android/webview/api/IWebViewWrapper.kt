/*
 * Declares a ConstraintLayout container that exposes a WebView, is set up through initData with a
 * WebViewInnerParam, and carries hooks for render results and H5 monitoring data. The render
 * callbacks do nothing by default and may throw JSONException. Subclasses supply the view, loading
 * control, reload and monitor reporting.
 */
package com.selrirex.android.webview.api

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.webview.api.webx.WebViewInnerParam
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JvmOverloads generates the one, two and three argument constructors that Android view inflation
 * calls.
 */
abstract class IWebViewWrapper@JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
):ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Nullable, so callers must handle a wrapper without a live WebView.
   */
  abstract val webview: WebView?

  abstract fun initData(param: WebViewInnerParam)

  abstract fun hideBigLoadingView()

  abstract fun reload()

  /**
   * 页面渲染成功后的回调，默认不做处理
   */
  @Throws(JSONException::class)
  open fun onWebPageRenderSuccess(path: String?, url: String?) {
  }

  /**
   * 页面渲染失败后的回调，默认不做处理
   */
  @Throws(JSONException::class)
  open fun onWebPageRenderFailed(path: String?, url: String?, errNo: Int, errTips: String?) {
  }

  /**
   * 上报H5监控数据
   */
  abstract fun h5MonitorTrack(
    performance: JSONObject?,
    renderSuccessInfo: JSONObject?,
    renderFailureInfo: JSONObject?,
    business: JSONArray?,
    dimension: JSONObject?
  )
}
