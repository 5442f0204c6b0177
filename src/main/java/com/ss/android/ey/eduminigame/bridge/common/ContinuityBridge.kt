/*
 * Tracks a streak of results with more than two stars, using the shared counters in CommonConfig.
 * requestResultNotify extends or clears the current streak in secondaryCounter and keeps the best
 * so far in primaryCounter. fetchContinuity reports the best and starts the current streak over.
 */
package com.ss.android.ey.eduminigame.bridge.common

import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import com.ss.android.ey.eduminigame.util.CommonConfig
import org.json.JSONObject

/**
 * @desc : 连续性相关的接口
 */
@GameBridge
class ContinuityBridge {

    @GameBridgeMethod("fetchContinuity")
    fun fetchContinuity(bridgeInvokerContext: BridgeInvokerContext) {
        val callback = bridgeInvokerContext.callback
        val response = JSONObject()
        // Only the current streak is reset; primaryCounter keeps its value across calls.
        callback.onSuccess(response.put("continuity", CommonConfig.primaryCounter))

        // 重置二级计数器
        CommonConfig.secondaryCounter = 0
    }

    @GameBridgeMethod("requestResultNotify")
    fun requestResultNotify(bridgeInvokerContext: BridgeInvokerContext){
        val star = bridgeInvokerContext.data.getInt("star")
        // 星数大于2时累加连续次数，否则清零，并记录最大连续次数
        if (star > 2) {
            CommonConfig.secondaryCounter++
        } else {
            CommonConfig.secondaryCounter = 0
        }
        // For stars 3, 3, 1, secondaryCounter goes 1, 2, 0 while primaryCounter ends at 2.
        CommonConfig.primaryCounter = Math.max(CommonConfig.primaryCounter, CommonConfig.secondaryCounter)
    }
}
