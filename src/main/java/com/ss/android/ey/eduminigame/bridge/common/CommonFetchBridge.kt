/*
 * Exposes a "fetch" bridge method that sends a network request for the game and reports the
 * outcome through the invoker's callback. The public fetch reads "path", "params" and "method"
 * from the payload and fills in default parameters, then hands off to the private fetch. The
 * private fetch makes the URL complete and parses it. It then calls GeneralService.get or post
 * with a FetchResponseCallback, which turns the RPC response into a CommonResultCallback result.
 * When the URL still can't be used, the private fetch reports failure directly with an object
 * holding status 0 and an empty response.
 */
package com.ss.android.ey.eduminigame.bridge.common

import android.content.Context
import android.webkit.URLUtil
import com.bytedance.rpc.callback.Callback2
import com.bytedance.rpc.service.GeneralService
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import com.ss.android.ey.eduminigame.bridge.base.IBaseBridge
import com.ss.android.ey.eduminigame.constant.ConstantHolder
import com.ss.android.ey.eduminigame.init.AppInit
import org.json.JSONObject
import java.net.URL

/**
 * @desc : 网路请求接口
 */
@GameBridge(module = "")
class CommonFetchBridge(val context: Context) : IBaseBridge(context) {
    @GameBridgeMethod("fetch")
    fun fetch(bridgeInvokerContext: BridgeInvokerContext) {

        val path = bridgeInvokerContext.data.getString("path")
        val paramsString = bridgeInvokerContext.data.getString("params")
        val method = bridgeInvokerContext.data.getString("method")

        val paramsObject = JSONObject(paramsString)
        // Defaults are merged when "needCommonPara" is missing or equals 1; any other value, such
        // as 0, skips them. Keys already in params win: params {"a":1} with defaults {"a":2,"b":3}
        // gives {"a":1,"b":3}.
        if (!bridgeInvokerContext.data.has("needCommonPara") || bridgeInvokerContext.data.getInt("needCommonPara") == 1) {
            val defaultParams = ConstantHolder.defaultParams
            defaultParams?.keys()?.forEach {
                if (!paramsObject.has(it)) {
                    paramsObject.put(it, defaultParams.opt(it))
                }
            }
        }

        path?.let {
            // The method name is compared case-insensitively, so "GET" also means GET. Any other
            // value, including "put", goes out as a POST with paramsObject as the body.
            val isGet = "get" == method.toLowerCase()
            fetch(it, method,
                null,
                if (isGet) paramsObject else null,
                if (isGet) null else paramsObject,
                object : CommonResultCallback {
                    // Only resultSuccess decides which bridge callback runs; the code value is not
                    // used here.
                    override fun onResult(resultSuccess: Boolean, code: Int, data: JSONObject) {
                        if (resultSuccess) bridgeInvokerContext.callback.onSuccess(data)
                        else bridgeInvokerContext.callback.onFailure(data, null)
                    }
                })
        }
    }

    /**
     * 统一网络请求接口，包括get和post
     *
     * @param requestUrl 请求地址
     * @param method     请求方式
     * @param paramsRaw  入参原始数据
     * @param getParams  get请求时的公参
     * @param postParams post请求时的入参和公参
     * @param cb         成功或失败后的回调
     */
    private fun fetch(requestUrl: String, method: String, paramsRaw: String?, getParams: JSONObject?, postParams
    : JSONObject?, cb: CommonResultCallback) {
        var requestUrl = requestUrl
        val errResult = JSONObject()
        var hasProvidedDomain = false
        if (requestUrl.startsWith("//")) {
            requestUrl = "https:$requestUrl"
        }
        if (URLUtil.isNetworkUrl(requestUrl)) { //不完整的链接需要转换处理
            hasProvidedDomain = true
        } else {
            // If urlGenerator is null, the safe call yields null and toString() gives "null". That
            // is not a network URL, so the request ends in the error result below.
            val keyValueTransformer = AppInit.urlGenerator
            requestUrl =
                keyValueTransformer?.transformValue(requestUrl).toString()
        }



        if (URLUtil.isNetworkUrl(requestUrl)) { //其他链接或者处理失败，直接返回错误
            val headers: MutableMap<String, String> = HashMap<String, String>()
            val conversionData: MutableMap<String, Any> = HashMap<String, Any>()

            val isGet = "get" == method.toLowerCase()


            var domainOrIp = ""
            var path: String = ""
            try {
                val url = URL(requestUrl)
                var port = if (url.port >= 0) ":" + url.port else ""
                domainOrIp = url.protocol + "://" + url.host + port + "/"
            } catch (e: Exception) {

            }
            try {
                path = URL(requestUrl).path
                if (URL(requestUrl).query != null) {
                    path += "?" + URL(requestUrl).query
                }
                val conversionJson = JSONObject(paramsRaw)
                val keys = conversionJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    conversionData[key] = conversionJson.optString(key)
                }
            } catch (e: Exception) {
            }
            try {
                val json = if (isGet) getParams else postParams
                val keys = json!!.keys()
                while (keys.hasNext()) {
                    val next = keys.next()
                    headers[next] = json.optString(next)
                }

            } catch (e: Exception) {
            }

            // domainOrIp stays empty when the URL couldn't be parsed, so this check fails and
            // control falls through to the error result.
            if (URLUtil.isNetworkUrl(domainOrIp) && path != null) { //合法URL才可以使用RPC请求

                val callback: Callback2<String> = FetchResponseCallback(cb, errResult)

                // A URL the caller supplied with its own domain is sent in full. A URL produced by
                // urlGenerator is sent as path plus query only.
                if (isGet) GeneralService.get(if (hasProvidedDomain) requestUrl else path, getParams, callback)
                else GeneralService.post(if (hasProvidedDomain) requestUrl else path, postParams, callback)
                // Returning here keeps the error callback below from also firing.
                return
            }
        }
        // Reached when the URL is still not a network URL after transforming, or when its protocol
        // and host couldn't be parsed.
        try {
            errResult.put("status", 0)
            errResult.put("response", "")
            cb.onResult(false, 0, errResult)
        } catch (ignored: Exception) {
        }

    }


}
