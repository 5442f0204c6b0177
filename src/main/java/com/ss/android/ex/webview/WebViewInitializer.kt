package com.ss.android.ex.webview

import android.content.Context
import android.webkit.WebView
import com.dallaren.android.appcontext.AppConfigDelegate

/**
 * Prepares the web view engine once per process before the first page: remote debugging of pages
 * in admin mode.
 */
class WebViewInitializer private constructor() {
    @Volatile
    private var initialized = false

    fun initTTWebView(context: Context) {
        if (initialized) {
            return
        }
        synchronized(this) {
            if (!initialized) {
                WebView.setWebContentsDebuggingEnabled(AppConfigDelegate.isAdminMode)
                initialized = true
            }
        }
    }

    companion object {
        private val instance = WebViewInitializer()

        @JvmStatic
        fun getInstance(): WebViewInitializer = instance
    }
}
