package com.ss.android.ex.webview.flags

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ss.android.ex.webview.utils.UriUtils

/**
 * Which urls a page may not load itself: every scheme but http(s), about, data, javascript and
 * file. System schemes (mail, sms, markets, intents) go to the app that handles them; any other is
 * dropped.
 */
object UrlInterceptor {
    private val PAGE_SCHEMES = setOf("http", "https", "about", "data", "javascript", "file", "")
    private val SYSTEM_SCHEMES = setOf("mailto", "sms", "smsto", "market", "intent", "geo")

    @JvmStatic
    fun shouldIntercept(url: String?): Boolean = UriUtils.getScheme(url) !in PAGE_SCHEMES

    @JvmStatic
    fun isSystemScheme(scheme: String): Boolean = scheme in SYSTEM_SCHEMES

    /**
     * Opens the url in the app that handles its scheme. The flags' enabled: the page must not load
     * the url (always, as it was handed on); retained: an app took it.
     */
    @JvmStatic
    fun handleSystemScheme(context: Context, url: String?): WebViewFlags {
        try {
            val intent = if (UriUtils.getScheme(url) == "intent") {
                // The page picks no component: only activities that take browsable links open it.
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            return WebViewFlags(true, true)
        } catch (e: ActivityNotFoundException) {
            // no app handles it: the page still must not load it
        } catch (e: Exception) {
        }
        return WebViewFlags(true, false)
    }
}
