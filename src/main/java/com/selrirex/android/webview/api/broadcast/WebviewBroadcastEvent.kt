/*
 * Carries an optional event name and JSON extra; only id is mutable.
 */
package com.selrirex.android.webview.api.broadcast

import org.json.JSONObject

data class WebviewBroadcastEvent(
    val event: String? = null,
    val extra: JSONObject? = null,
    var id: Int = 0
)
