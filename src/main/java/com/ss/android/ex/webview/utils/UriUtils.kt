package com.ss.android.ex.webview.utils

import android.net.Uri

object UriUtils {
    /** The url's scheme in lower case, "" when it has none or cannot be parsed. */
    @JvmStatic
    fun getScheme(url: String?): String = try {
        Uri.parse(url ?: "").scheme?.lowercase() ?: ""
    } catch (e: Exception) {
        ""
    }
}
