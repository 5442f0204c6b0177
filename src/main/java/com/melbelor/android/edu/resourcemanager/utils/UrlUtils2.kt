package com.melbelor.android.edu.resourcemanager.utils

import android.net.Uri

object UrlUtils2 {
    // Returns the part of the url after its host, or the url itself if no host can be parsed
    fun stripUrlPrefix(url: String): String {
        return parseHost(url)?.let { url.substring(url.indexOf(it)+it.length) } ?: url
    }

    private fun parseHost(url: String): String? {
        return runCatching { Uri.parse(url).host }.getOrNull()
    }
}
