/*
 * Adapts an RPC string callback to CommonResultCallback. A body that parses as JSON is reported as
 * a success, using "err_no" (or -1 when absent) as the code. A body that won't parse, and any RPC
 * failure, are both reported as a failure with code 0 and the fallback object given by the caller.
 */
package com.ss.android.ey.eduminigame.bridge.common

import com.bytedance.rpc.RpcException
import com.bytedance.rpc.callback.Callback2
import org.json.JSONException
import org.json.JSONObject

/**
 * @desc : 通用网络请求回调
 */
class FetchResponseCallback(private val resultCallback: CommonResultCallback, private val fallbackObject: JSONObject) :
    Callback2<String> {

    override fun onSuccess(s: String?) {
        try {

            val data = JSONObject(s)
            // Success is true even when err_no is non-zero, so the caller must check the code or
            // the data.
            resultCallback.onResult(true, data.optInt("err_no", -1), data)
        } catch (e: JSONException) {
            e.printStackTrace()
            resultCallback.onResult(false, 0, fallbackObject)
        }

    }

    override fun onFailure(e: RpcException?) {
        try {
            resultCallback.onResult(false, 0, fallbackObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


}
