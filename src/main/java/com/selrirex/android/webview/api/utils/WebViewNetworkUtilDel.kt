/*
 * Delegates network type queries to the registered IWebViewNetworkUtil, looked up once. A missing
 * implementation throws on first use.
 */
package com.selrirex.android.webview.api.utils

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl

object WebViewNetworkUtilDel : IWebViewNetworkUtil {

    private val impl = impl<IWebViewNetworkUtil>()!!

    override fun getNetworkType(context: Context): String {
        return impl.getNetworkType(context)
    }
}
