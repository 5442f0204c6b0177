package com.selrirex.android.webview.api

import org.json.JSONObject

/**
 * The answer to a page's fetch: {"status": 1 and "response": the body, or status 0 when no answer
 * came}.
 */
interface FetchCallback {
    fun onResult(response: JSONObject)
}
