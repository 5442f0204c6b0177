/*
 * One business step record, holding an optional name, a timestamp and optional JSON data.
 */
package com.ss.android.ex.webview.quality

import org.json.JSONObject

internal data class Business(
    var step: String?,
    var ts: Long,
    var data: JSONObject?,
)
