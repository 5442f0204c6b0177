/*
 * Holds a web view, a white color drawable and a single cleanup runnable. cancelCleanup removes
 * pending posts of that exact runnable instance from the shared main handler.
 */
package com.ss.android.ex.webview.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import com.dallaren.android.resource.ActivityResolver

class WebViewCleaner(private var webView: WebView) {
    private val placeholder = ColorDrawable(Color.WHITE)

    fun cancelCleanup() {
        ActivityResolver.MAIN_HANDLER.removeCallbacks(cleanupTask)
    }

    companion object

    @JvmField
    val cleanupTask = CleanupTask()

    inner class CleanupTask : Runnable {
        override fun run() {
        }
    }
}
