/*
 * Implements the deep-link SDK's INetwork transport with a byte-body POST, a GET and a form POST.
 * Each method first offers its arguments to PatchProxy.proxy, with Boolean flags encoded as bytes
 * 1 or 0. When the result isSupported, it returns the hook's String? result. Otherwise it forwards
 * to i.la() and returns that call's text. Failures are handled differently: the byte POST maps
 * CommonHttpException to null, the form POST maps any Exception to null, and the GET lets
 * exceptions reach the caller.
 */
package com.dallaren.android.eb.task

import android.util.Pair
import com.bytedance.common.utility.CommonHttpException
import com.bytedance.common.utility.i
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork

class DeepLinkNetwork : INetwork {

    override fun post(
        url: String,
        requestHeaders: Map<String, String>?,
        data: ByteArray,
        timeout: Long,
        useGzip: Boolean,
        contentType: String,
        addCommonParams: Boolean
    ): String? {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                url,
                requestHeaders,
                data,
                timeout,
                (if (useGzip) 1 else 0).toByte(),
                contentType,
                (if (addCommonParams) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 8910
        )
        return if (proxy.isSupported) {
            proxy.result as String?
        } else try {
            i.la().a(url, data, useGzip, contentType, addCommonParams)
        } catch (e: CommonHttpException) {
            null
        }
    }

    override fun get(
        url: String,
        requestHeaders: Map<String, String>,
        addCommonParams: Boolean,
        maxLength: Long
    ): String? {
        // maxLength is boxed to java.lang.Long for the hook's argument array, alongside the flag
        // encoded as a byte.
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(
                url,
                requestHeaders,
                (if (addCommonParams) 1 else 0).toByte(),
                java.lang.Long.valueOf(maxLength)
            ), this, changeQuickRedirect, false, 8911
        )
        return if (proxy.isSupported) {
            proxy.result as String?
        } else {
            val request = i.a()
            request.Sn = addCommonParams
            i.la().a(url, requestHeaders, request)
        }
    }

    override fun post(
        url: String,
        parameters: Map<String, String>?,
        isCommonParam: Boolean
    ): String? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                url, parameters, (if (isCommonParam) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 8912
        )
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        // A null map gives an empty list; otherwise entries become Pairs in the map's iteration
        // order, e.g. {a=1, b=2} becomes [(a,1), (b,2)].
        val params: MutableList<Pair<String, String?>> = ArrayList<Pair<String, String?>>()
        if (parameters != null) {
            for ((key, value) in parameters) {
                params.add(Pair(key, value))
            }
        }
        return try {
            i.la().c(url, params)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
