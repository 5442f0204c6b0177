package com.selrirex.android.webview.api

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/**
 * Web container services for the app: a page's network fetch, and warming up a WebView ahead of a
 * page.
 */
interface IWebViewBizApi : IService {
    fun preloadSpecialWebView(activity: Activity, webUrl: String, webviewContainer: ViewGroup)

    fun fetch(
        url: String,
        method: String,
        body: String,
        getParams: JSONObject?,
        postParams: JSONObject?,
        fetchCallback: FetchCallback
    )
}
