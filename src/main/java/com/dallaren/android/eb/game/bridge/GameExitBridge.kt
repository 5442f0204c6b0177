/*
 * Handles exitGame on a GameActivity. During follow-read replay it only exits the replay;
 * otherwise it runs the activity's back-press path.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

@GameBridge(module = "common")
class GameExitBridge {

    @GameBridgeMethod(method = "exitGame")
    fun exitGame(invokerContext: BridgeInvokerContext) {
        if (invokerContext.context is GameActivity) {
            val activity = invokerContext.context
            if (activity.isInFollowReadReplay) {
                activity.exitFollowReadReplay()
            } else {
                activity.onBackPressed()
            }
        }
    }
}
