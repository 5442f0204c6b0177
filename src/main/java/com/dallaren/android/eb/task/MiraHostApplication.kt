/*
 * Host adapter handed to MorpheusHost.init. It supplies the Application from AppConfigDelegate and
 * carries out plugin network requests. requestPayload logs the URL and body, sends nothing until
 * AppLog has a server device id, then posts the body gzip-compressed through ExTTNetworkUtil. It
 * returns the response body string, or null.
 */
package com.dallaren.android.eb.task

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.morpheus.mira.MiraHost
import com.bytedance.retrofit2.b.b
import com.selrirex.android.network.ExTTNetworkUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.ss.android.common.applog.AppLog
import java.util.LinkedList

class MiraHostApplication :
    MiraHost() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getApplication(): Application {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8939)
        if (result.isSupported) {
            return result.result as Application
        }
        LogDelegator.d(
            "MiraInitTask",
                AppConfigDelegate.application.toString()
        )
        // The log call above and this return read the same AppConfigDelegate.application.
        return AppConfigDelegate.application
    }

    override fun requestPayload(
        method: Int,
        url: String,
        body: ByteArray,
        pluginname: String
    ): String? {
        val proxy = PatchProxy.proxy(
            arrayOf(
                method,
                url,
                body,
                pluginname
            ), this, changeQuickRedirect, false, 8941
        )
        if (proxy.isSupported) {
            return proxy.result as String?
        } else {
            // The body is decoded as UTF-8 only to build this log line. The bytes sent below are
            // the original array.
            Log.d(
                "MiraInitTask",
                "url=" + url + "，" + String(body, Charsets.UTF_8)
            )
            // With no server device id yet, the method returns null without any network call, so
            // callers must accept null.
            if (TextUtils.isEmpty(AppLog.getServerDeviceId())) {
                return null
            }
            // An empty header list is passed, so this code adds no headers. method, url and
            // pluginname are passed through unchanged.
            val response = ExTTNetworkUtil.executePost(
                method, url, body,
                LinkedList<b>(),
                NetworkUtils.CompressType.GZIP,
                pluginname
            )
            // A null response and a null body both give null. Only a non-null body is logged and
            // returned.
            if (response != null) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Log.d(
                        "MiraInitTask",
                        "response=$responseBody"
                    )
                    return responseBody
                }
                return null
            }
            return null
        }
    }
}
