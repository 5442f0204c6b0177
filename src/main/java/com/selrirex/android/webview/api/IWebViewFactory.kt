/*
 * Service interface for checking URLs, building a common WebViewInnerParam from a URL and creating
 * a wrapper bound to a FragmentActivity.
 */
package com.selrirex.android.webview.api

import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.IService
import com.selrirex.android.webview.api.webx.WebViewInnerParam

interface IWebViewFactory : IService {
  fun isSafeUrl(url: String): Boolean

  fun buildCommonWebViewInnerParam(url: String): WebViewInnerParam
  fun createWebViewWrapper(context: FragmentActivity): IWebViewWrapper
}
