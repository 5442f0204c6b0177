/*
 * Reports a failed web page load as an analytics event. The path is taken from the caller or, if
 * that is blank, parsed out of the URL. Path, URL, error number, tips and an optional delay are
 * then packed into one JSON object and sent under a single event name.
 */
package com.ss.android.ex.webview.utils

import android.net.Uri
import android.text.TextUtils
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

object H5FailTracker {
    fun extractPath(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return Uri.parse(url).path
    }

    fun trackLoadFailure(path: String?, url: String?, errNo: Int, errTips: String?, delay: Long) {
        // A null or empty path falls back to the URL's path, so a URL ending in /x/y?q=1 gives
        // /x/y; if both are missing, the key is written as an empty string.
        val resolvedPath = if (TextUtils.isEmpty(path)) {
            extractPath(url)
        } else path

        LogDelegator.d("WebViewTracker", "trackLoadH5Fail: $resolvedPath, $url, $errNo, $errTips")
        val params = JSONObject()
        params.put("path", resolvedPath ?: "")
        params.put("url", url ?: "")
        // The error number is stored as a string, not as a JSON number.
        params.put("err_no", "$errNo")
        params.put("err_tips", errTips)
        // A delay of zero or less leaves the key out entirely.
        if (delay > 0) {
            params.put("delay", delay)
        }
        PrekTrackDelegate.onEventV3("dev_load_h5_failure", params)
    }
}
