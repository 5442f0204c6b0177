package com.bytedance.bdturing.utils

import java.net.URLEncoder

/**
 * Appends query parameters to a url being built; a null value is left out.
 */
object UrlParamWriter {
    @JvmStatic
    fun append(url: StringBuilder, key: String, value: Any?) {
        if (value == null) {
            return
        }
        url.append(if (url.contains('?')) '&' else '?')
            .append(key).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"))
    }
}
