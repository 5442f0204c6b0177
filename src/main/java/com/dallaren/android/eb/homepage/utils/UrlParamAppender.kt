package com.dallaren.android.eb.homepage.utils

import android.net.Uri

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Util class for appending query parameters to a URL without destroying
 * the original URL structure.
 */
object UrlParamAppender {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Append query parameters to an existing URL, keeping the original URL if it cannot be processed.
     *
     * @param url The original URL.
     * @param params The map containing query parameters to append.
     * @return Updated URL with query parameters appended, or the original URL if an error occurs.
     */
    fun appendQueryParams(url: String, params: Map<String, String>): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url, params), this, changeQuickRedirect, false, 5151)
        if (result.isSupported) {
            return result.result as String
        }
        // Uri.parse does not validate its input, so a malformed string is usually rebuilt rather
        // than rejected. The catch covers whatever the builder still throws.
        return try {
            // Attempt to parse the URL
            val uri = Uri.parse(url)

            // Build the new URI with appended parameters
            val uriBuilder = uri.buildUpon()
            // Existing keys are never replaced. "?a=1" plus a=2 gives "?a=1&a=2". Values are
            // encoded by appendQueryParameter and follow the map's iteration order.
            for ((key, value) in params) {
                uriBuilder.appendQueryParameter(key, value)
            }

            // Return the updated URL
            uriBuilder.build().toString()
        } catch (e: Throwable) {
            // Catch all Throwable (including Errors) to avoid crashes
            url // Return the original URL if any error occurs
        }
    }
}
