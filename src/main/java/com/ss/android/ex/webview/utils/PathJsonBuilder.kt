/*
 * Builds a JSON object describing a page location, adding path, URL and step only when each is
 * non-null. The path comes from the argument or, failing that, from parsing the URL.
 */
package com.ss.android.ex.webview.utils

import android.net.Uri
import org.json.JSONObject

object PathJsonBuilder {
    fun extractPath(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return Uri.parse(url).path
    }

    fun buildPathJson(
        path: String? = null,
        url: String? = null,
        step: String? = null
    ): org.json.JSONObject {
        val resolvedPath = when {
            !path.isNullOrEmpty() -> path
            // Reached only when path is null or empty; if the URL has no path component, the path
            // key is still left out.
            !url.isNullOrEmpty() -> extractPath(url)
            else -> null
        }
        val result = org.json.JSONObject()
        resolvedPath?.let { result.put("path", it) }
        // An empty URL or step is still written, unlike an empty path.
        url?.let { result.put("url", it) }
        step?.let { result.put("step", it) }
        return result
    }
}
