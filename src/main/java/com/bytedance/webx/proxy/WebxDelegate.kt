/*
 * Forwards each pool call to a replaceable delegate; while it is null, calls do nothing and yield
 * null or false.
 */
package com.bytedance.webx.proxy

import android.content.Context
import android.webkit.WebView
import com.bytedance.webx.config.WebViewPool
import com.bytedance.webx.cache.WebViewPool as WebViewPoolConfig

/**
 * 功能代理类，便于托管给功能模块处理
 */
object WebxDelegate : WebViewPool {

    @JvmField
    var delegate: WebViewPool? = null

    /**
     * Returns this proxy, not the delegate's result, so chained calls stay on the proxy.
     */
    override fun register(name: String, pool: WebViewPoolConfig): WebViewPool {
        delegate?.register(name, pool)
        return this
    }

    override fun obtain(context: Context, name: String): WebView? {
        return delegate?.obtain(context, name)
    }

    override fun release(name: String, webView: WebView, recycle: Boolean): Boolean {
        return delegate?.release(name, webView, recycle) ?: false
    }
}
