package com.ss.android.ey.eduminigame.bridge.base

import org.json.JSONObject

/**
 * @desc : 回调接口
 */
interface BridgeCallback {
    fun onSuccess(data: JSONObject = JSONObject())

    fun onFailure(data: JSONObject, throwable: Throwable? = null)
}
