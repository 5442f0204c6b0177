package com.selrirex.android.webview.api.utils

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * The network type a page is told: "wifi", "4g" or "offline".
 */
interface IWebViewNetworkUtil : IService {
    fun getNetworkType(context: Context): String
}
