/*
 * Web view support with two parts: a one-time delayed page preload, and a fetch that sends
 * requests through GeneralService. fetch turns protocol-relative and relative URLs into full ones
 * and splits the result into base and path. It then picks the GET or POST parameter object and
 * sends the request with a callback wrapping fetchCallback. URLs that cannot become a network
 * address get a status 0 result at once.
 */
package com.ss.android.ex.webview

import android.app.Activity
import android.view.ViewGroup
import android.webkit.URLUtil
import com.bytedance.rpc.service.GeneralService
import com.selrirex.android.network.api.AppNetConstDel
import com.selrirex.android.webview.api.FetchCallback
import com.selrirex.android.webview.api.IWebViewBizApi
import com.ss.android.ex.webview.utils.PreloadConfig
import com.ss.android.ex.webview.utils.WebViewRpcHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URL
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class WebViewBizImpl : IWebViewBizApi {

    override fun preloadSpecialWebView(activity: Activity, webUrl: String, webviewContainer: ViewGroup) {
        if (activity.isFinishing || webUrl.isBlank()) return
        // PreloadConfig.preloaded lets the preload run once; later calls return while the flag
        // stays true.
        if (PreloadConfig.preloaded.get()) {
            return
        }

        val task = PreloadConfig.WebViewPreloadTask(webUrl, activity, webviewContainer)

        PreloadConfig.preloaded.getAndSet(true)
        // The task runs on the main thread after PreloadConfig.delayMs milliseconds, not
        // immediately.
        AndroidSchedulers.mainThread().scheduleDirect(task, PreloadConfig.delayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * fetch用于发起网络请求
     * @param url:请求的URL
     * @param method：GET/POST
     * @param body：请求的body中的params
     * @param getParams: get请求中，request中所带的query
     * @param postParams: 如果method是POST,请求的post中所带的query
     * @param fetchCallback:请求的回调
     */
    override fun fetch(
        url: String,
        method: String,
        body: String,
        getParams: JSONObject?,
        postParams: JSONObject?,
        fetchCallback: FetchCallback
    ) {
        val resp = JSONObject()
        var networkUrl = url
        if (url.startsWith("//")) {
            networkUrl = "https:$url"
        }
        var isAbsoluteUrl = false
        if (URLUtil.isNetworkUrl(networkUrl).not()) {
            networkUrl = AppNetConstDel.concatBaseUrl(networkUrl)
        } else {
            isAbsoluteUrl = true
        }

        var base = ""
        var path: String? = ""
        if (URLUtil.isNetworkUrl(networkUrl)) {
            val params = HashMap<String, String>()
            val postParamsHashMap = HashMap<String, String>()
            val isGetMethod = "get" == method.toLowerCase()

            try {
                val url = URL(networkUrl)
                val port = if (url.port < 0) "" else ":${url.port}"
                base = "${url.protocol}://${url.host}$port/"
                path = url.path
                url.query?.apply {
                    path = "$path?$this"
                }
                // Parsing the body comes after base and path are set, so a non-JSON body leaves
                // them intact. A malformed URL leaves base empty and ends in the status 0 result.
                JSONObject(body).apply {
                    for (key in keys()) {
                        val value = optString(key)
                        postParamsHashMap[key] = value
                    }
                }
            } catch (e: Exception) {
            }
            // Any method other than "get" (in any case) uses postParams and goes out as a POST.
            val requestParams = if (isGetMethod) getParams else postParams
            try {
                // A null choice skips the copy through the caught exception, and the request is
                // still sent, with null parameters.
                requestParams ?: throw NullPointerException()
                requestParams.apply {
                    for (key in keys()) {
                        val value = optString(key)
                        params[key] = value
                    }
                }
            } catch (e: java.lang.Exception) {
            }

            if (URLUtil.isNetworkUrl(base) && path != null) {
                val callback = WebViewRpcHelper.ResponseCallback(fetchCallback, resp)
                if (isGetMethod) {
                    // Absolute URLs are sent whole, while relative ones send only the path plus
                    // query.
                    GeneralService.get(if (isAbsoluteUrl) networkUrl else path, requestParams, callback)
                } else {
                    GeneralService.post(if (isAbsoluteUrl) networkUrl else path, requestParams, callback)
                }
                return
            }
        }

        // Reached when no usable network URL came out; the callback gets
        // {"status":0,"response":""} synchronously.
        try {
            resp.put("status", 0)
            resp.put("response", "")
        } catch (e: Exception) {
        }
        fetchCallback.onResult(resp)
    }
}
