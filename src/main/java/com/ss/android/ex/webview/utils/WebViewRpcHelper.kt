/*
 * Adapts an RPC string callback to a fetch callback. Both outcomes write status and response into
 * the caller's params object and pass that same object on: 1 and the raw body on success, 0 and an
 * empty string on failure.
 */
package com.ss.android.ex.webview.utils

import com.bytedance.rpc.RpcException
import com.selrirex.android.webview.api.FetchCallback
import org.json.JSONException
import org.json.JSONObject

object WebViewRpcHelper {
    class ResponseCallback(
        private val callback: FetchCallback,
        private val params: JSONObject
    ) : com.bytedance.rpc.callback.Callback2<String?> {
        override fun onSuccess(s: String?) {
            try {
                JSONObject(s).optInt("err_no", -1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Status 1 is set even when the body is not JSON, since the parse error is only
            // printed.
            params.put("status", 1)
            params.put("response", s ?: "")
            callback.onResult(params)
        }

        override fun onFailure(e: RpcException?) {
            // params is changed in place, so a params object shared between calls carries over the
            // last result written.
            params.put("status", 0)
            params.put("response", "")
            callback.onResult(params)
        }
    }
}
