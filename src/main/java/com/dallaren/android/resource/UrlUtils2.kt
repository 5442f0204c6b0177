/*
 * Checks and splits URL strings, using Android Uri parsing for host and path and a regular
 * expression for the HTTP-style test; each method returns a fallback instead of throwing.
 */
package com.dallaren.android.resource

import android.net.Uri
import java.util.regex.Pattern

/**
 * URL 判断与解析工具
 */
object UrlUtils2 {
    /**
     * Text without a scheme, such as example.com, parses with no host, so it returns false.
     */
    fun isUrl(src: String): Boolean {
        return try {
            val uri = Uri.parse(src)
            val host = uri.host
            if (host == null || host.isBlank()) {
                return false
            }
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun extractPath(url: String): String {
        if (!isUrl(url)) return url
        return try {
            val uri = Uri.parse(url)
            // 去掉编码路径的前 5 个字符
            uri.encodedPath?.substring(5) ?: url
        } catch (e: Throwable) {
            url
        }
    }

    fun isHttpUrl(url: String?): Boolean {
        try {
            val reg: Pattern = Pattern.compile(
                ("(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                        + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)").trim().toString())
            // matches() requires the whole trimmed string to fit the pattern; a null url fails the
            // cast and falls through to false.
            return reg.matcher((url as CharSequence).trim().toString()).matches()
        } catch (e: Exception) {
        }

        return false
    }

}
