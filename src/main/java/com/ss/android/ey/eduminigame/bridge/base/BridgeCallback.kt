package com.ss.android.ey.eduminigame.bridge.base

import org.json.JSONObject

/**
 * @desc : 回调接口
 */
interface BridgeCallback {
    fun onSuccess(data: JSONObject? = JSONObject())

    fun onFailure(data: JSONObject?, throwable: Throwable? = null)

    /**
     * Success with an empty result, for bridges that have nothing to return.
     */
    fun onSuccessDefault() {
        onSuccess(JSONObject())
    }
}
