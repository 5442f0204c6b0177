package com.ss.android.ex.webview.jsbridge

import android.net.Uri
import java.util.regex.Pattern

/**
 * The host of a url, and the host patterns safe urls match: the delivered ones, else the app's own
 * domains.
 */
object UrlHostExtractor {
    /** Rebuilt from the delivered settings on each check. */
    val configuredPatterns: MutableList<Pattern> = ArrayList()

    val defaultPatterns: List<Pattern> = listOf(Pattern.compile("^(127\\.0\\.0\\.1|localhost)$"))

    fun extractHost(url: String): String = try {
        Uri.parse(url).host ?: ""
    } catch (e: Exception) {
        ""
    }
}
