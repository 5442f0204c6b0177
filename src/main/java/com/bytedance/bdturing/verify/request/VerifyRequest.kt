/*
 * Base class for each verification page request: subclasses supply a type, an action and their own
 * URL parameters, and the url getter combines them. Each read of url builds a fresh string. It
 * passes type, action and activity to UrlBuilder2, then calls appendParams, so the result reflects
 * the flags and subclass fields as they stand at that read.
 */
package com.bytedance.bdturing.verify.request

import android.app.Activity
import com.bytedance.bdturing.url.UrlBuilder2
import com.bytedance.bdturing.utils.UrlParamWriter

abstract class VerifyRequest {
    abstract val type: Int
    abstract val action: String
    abstract fun appendParams(urlBuilder: StringBuilder)

    val url: String
        get() {
            val url = UrlBuilder2.build(type, action, activity)
            if (preload) {
                UrlParamWriter.append(url, "preload", 1)
            }
            appendParams(url)
            return url.toString()
        }

    /**
     * 为false时QA页面以弹窗(isPop)方式展示
     */
    var ready = false

    var cancelable = false

    /**
     * Read by the url getter, so it must be set before url is read for the builder to receive it.
     */
    var activity: Activity? = null

    private val preload = false

    /**
     * 允许重试
     */
    var allowRetry = true

    /**
     * 允许切换服务
     */
    var allowFallback = true
}
