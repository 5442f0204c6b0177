/*
 * Performs HTTP requests for the game's fetch call. A method of post sends data as the body with
 * GZIP compression and a JSON content type; any other method issues a GET. Either branch yields
 * the response body or null. The shared tail turns a null or empty body into onFailure and
 * anything else into onSuccess, with the body parsed as a JSON object.
 */
package com.dallaren.android.eb.game.bridge

import android.util.Log
import com.bytedance.common.utility.NetworkUtils
import com.selrirex.android.network.ExTTNetworkUtil
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

@GameBridge(module = "common")
class GameNetFetchBridge {

    @GameBridgeMethod(method = "fetch")
    @Throws(Exception::class)
    fun netFetchBridge(invokerContext: BridgeInvokerContext) {
        val TAG = "GameNetFetchBridge"
        LogDelegator.d(TAG, "invokerContext=" + invokerContext.data)
        val method = invokerContext.data.getString("method")
        val data = invokerContext.data.optString("data")
        val url = invokerContext.data.getString("url")
        val header = invokerContext.data.optString("header")
        // The lowercase comparison means "POST" and "Post" both select this branch, while anything
        // else, "put" included, falls to GET.
        val response = if (method.lowercase(Locale.getDefault()) == "post") {
            val post = ExTTNetworkUtil.executePost(
                data.length,
                url,
                data.toByteArray(),
                LinkedList(), // TODO header
                NetworkUtils.CompressType.GZIP,
                "application/json; charset=utf-8"
            )
            if (post != null) {
                val response = post.body()
                if (response != null) {
                    Log.d(TAG, "response=$response")
                }
                response
            } else {
                null
            }
        } else {
            val headers = HashMap<String, String>()
            // For GET, data is read as a JSON object whose values become request headers, so
            // {"a":"1"} yields header a: 1. An empty data adds none, and data that is not an
            // object throws JSONException.
            if (!data.isNullOrEmpty()) {
                val jsonObject = JSONObject(data)
                val keys: Iterator<String> = jsonObject.keys()
                while (keys.hasNext()) {
                    val key: String = keys.next()
                    val value = jsonObject.getString(key)
                    headers.put(key, value)
                }
            }
            val get = ExTTNetworkUtil.executeGet(
                data.length,
                url,
                LinkedList(), // TODO header
                true,
                headers
            )
            if (get != null) {
                val response = get.body()
                if (response != null) {
                    Log.d(TAG, "response=$response")
                }
                response
            } else {
                null
            }
        }

        // On failure the game gets an empty JSON object and a null second argument.
        if (response == null || response.isEmpty()) {
            invokerContext.callback.onFailure(JSONObject(), null)
        } else {
            invokerContext.callback.onSuccess(JSONObject().apply {
                // JSONObject(response) throws if the body is not a JSON object, so such a reply
                // reaches neither callback. On success, error is always empty and statusCode
                // always 0.
                put("response", JSONObject(response))
                put("error", "")
                put("statusCode", 0)
            })
        }
    }
}
