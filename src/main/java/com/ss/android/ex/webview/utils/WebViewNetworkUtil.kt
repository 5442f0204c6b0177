/*
 * Maps the device network type to three strings: wifi, offline for none or unknown, and 4g for
 * every other type.
 */
package com.ss.android.ex.webview.utils

import android.content.Context
import com.bytedance.common.utility.NetworkUtils
import com.selrirex.android.webview.api.utils.IWebViewNetworkUtil

object WebViewNetworkUtil : IWebViewNetworkUtil {
    /**
     * Returns the singleton itself for callers that expect a static instance getter.
     */
    @JvmStatic
    fun getInst(): WebViewNetworkUtil = this

    override fun getNetworkType(context: Context): String {
        return when (NetworkUtils.getNetworkType(context)) {
            NetworkUtils.NetworkType.WIFI -> "wifi"
            NetworkUtils.NetworkType.NONE, NetworkUtils.NetworkType.UNKNOWN -> "offline"
            else -> "4g"
        }
    }
}
