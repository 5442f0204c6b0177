/*
 * Serves the share module's host network client by passing requests to GeneralService and
 * returning the response body as a String. request posts the JSON body and fetch issues a GET with
 * no parameters. Both log the call first and return an empty string when url is null. toErrorCode
 * logs the error and maps every Throwable to the same code, and getHost returns a fixed base
 * address.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.rpc.service.GeneralService
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

class ShareNetwork : com.bytedance.ug.sdk.share.api.host.HostApiClient {

    override fun request(type: Int, url: String?, body: JSONObject?): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(type, url, body), this, changeQuickRedirect, false, 8584
        )
        if (proxy.isSupported) {
            return proxy.result as String
        }

        LogDelegator.d("ShareHelper", "executePost: $url, $type, $body")
        // type is only logged and does not change which call is made. A null body is passed
        // straight to GeneralService.post.
        return url?.let { GeneralService.post(it, body, String::class.java) }?:""
    }

    override fun fetch(type: Int, url: String?): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(type, url), this, changeQuickRedirect, false, 8583
        )
        if (proxy.isSupported) {
            return proxy.result as String
        }

        LogDelegator.d("ShareHelper", "executeGet: $url, $type")
        return url?.let { GeneralService.get(url, null, String::class.java) }?:""
    }


    override fun toErrorCode(error: Throwable?): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(error), this, changeQuickRedirect, false, 8585
        )
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // A null error is logged as a new empty Throwable so the logger always receives a non-null
        // throwable. The returned code is -2 whatever the error is.
        LogDelegator.e("ShareHelper", error?:Throwable(), "checkResponseException error: ${error?.message}")
        return -2
    }

    override fun getHost(): String? {
        return "https://api.example"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
