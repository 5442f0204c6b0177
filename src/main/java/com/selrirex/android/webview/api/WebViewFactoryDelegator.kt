/*
 * Forwards every IWebViewFactory call to impl's result and throws on first use if that result is
 * null.
 */
package com.selrirex.android.webview.api

import com.bytedance.news.common.service.manager.ext.impl

object WebViewFactoryDelegator: IWebViewFactory by impl(IWebViewFactory::class)!!
