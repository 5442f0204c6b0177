/*
 * Handles stopPlay by driving the shared GameLoadTimer. When isStop is true, it marks a segment
 * pending and calls accumulateTotal; when false, it starts a new segment. getBoolean throws
 * JSONException when isStop is missing, so the timer is then left untouched.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONException

@GameBridge(module = "eb")
class GamePauseBridge {

    @Throws(JSONException::class)
    @GameBridgeMethod(method = "stopPlay")
    fun levelEnd(invokerContext: BridgeInvokerContext) {
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data)
        if (invokerContext.context is GameActivity) {
            val isStop = invokerContext.data.getBoolean("isStop")
            if (isStop) {
                GameLoadTimer.segmentPending = true
                GameLoadTimer.accumulateTotal()
            } else {
                GameLoadTimer.startSegment()
            }
        }
    }
}
