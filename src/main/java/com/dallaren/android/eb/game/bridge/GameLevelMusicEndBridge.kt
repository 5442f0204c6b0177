/*
 * Handles levelMusicEnd. When the caller is a GameActivity with follow-read enabled, it calls
 * onLevelMusicEnded through uiThread. No request fields are read, and with follow-read off the
 * event is only logged.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

@GameBridge(module = "eb")
class GameLevelMusicEndBridge {

    @GameBridgeMethod(method = "levelMusicEnd")
    fun levelMusicEnd(invokerContext: BridgeInvokerContext) {
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data + "，event=" + invokerContext.eventName)
        if (invokerContext.context is GameActivity) {
            val activity = invokerContext.context
            LogDelegator.d("EbGameActivity", "levelMusicEnd")
            if (activity.isFollowReadEnabled()) {
                // The activity call is scheduled through uiThread rather than run inline in the
                // bridge call.
                uiThread {
                    activity.onLevelMusicEnded()
                }
            }
        }
    }
}
