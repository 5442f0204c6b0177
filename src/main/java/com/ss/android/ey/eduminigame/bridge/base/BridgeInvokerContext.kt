package com.ss.android.ey.eduminigame.bridge.base

import android.content.Context
import org.json.JSONObject

/**
 * @desc : 接口实现所依赖的上下文
 */
data class BridgeInvokerContext(val context: Context, val eventId: Int, val eventName: String, val data: JSONObject,
                                val callback: BridgeCallback)
