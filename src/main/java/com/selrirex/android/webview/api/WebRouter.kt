/*
 * Opens web pages and builds routes through SmartRouter. openWebPage sends a URL and display flags
 * to the //web/main route and opens it at once. createRoute returns a SmartRoute that is not yet
 * opened: it targets //web/main for network URLs, and otherwise it uses the URL itself as the
 * route.
 */
package com.selrirex.android.webview.api

import android.content.Context
import android.os.Parcelable
import android.webkit.URLUtil
import com.bytedance.router.SmartRoute
import com.bytedance.router.SmartRouter
import com.selrirex.android.network.api.HostApiDelegator
import com.selrirex.android.webview.api.webx.IWebViewInitListener

/**
 * @param url 如果不是网络地址，会拼接在EgglUrl之后再打开WebView。
 */
fun openWebPage(
  context: Context, url: String,
  fullScreen: Boolean = false,
  lightStatusBar: Boolean = true,
  listener: IWebViewInitListener? = null,
  showTitleBar: Boolean? = true,
  darkTitleBar: Boolean? = false,
  backBtnDisableHistory: Boolean? = false,
  autoHideLoading: Boolean = true,
) {
  // A relative path such as "help/faq" becomes HostApiDelegator.egglUrl followed by "help/faq";
  // http and https URLs pass unchanged.
  val realUrl = if (URLUtil.isNetworkUrl(url)) url else {
    HostApiDelegator.egglUrl + url
  }
  // A non-null listener must implement Parcelable, or the cast below throws ClassCastException.
  SmartRouter.buildRoute(
    context, "//web/main"
  )
    .withParam("url", realUrl)
    .withParam("full_screen", fullScreen)
    .withParam("light_status_bar", lightStatusBar)
    .withParam("webview_param", listener as Parcelable?)
    .withParam("show_title_bar", showTitleBar)
    .withParam("dark_title_bar", darkTitleBar)
    .withParam("back_btn_disable_history", backBtnDisableHistory)
    .withParam("auto_hide_loading", autoHideLoading)
    .open()
}

/**
 * 网络地址在内部WebView中打开，否则当成Schema打开。
 */
fun createRoute(context: Context, url: String, title: String = "", showBackIcon: Boolean = true): SmartRoute = if (URLUtil.isNetworkUrl(url)) SmartRouter.buildRoute(context, "//web/main")
  .withParam("url", url).withParam("title", title).withParam("show_title_bar", title.isNotEmpty())
  .withParam("show_back_icon", showBackIcon)
else SmartRouter.buildRoute(context, url)
