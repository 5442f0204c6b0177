/*
 * Handles levelEnd for the eb module. It reads level, targetLevel and isManual from the request.
 * Unless the activity is in follow-read replay, it posts a LevelEndRunnable to the activity's
 * handler, so level-end work runs from that handler's queue rather than inside the bridge call.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONException

@GameBridge(module = "eb")
class GameLevelEndBridge {

    @GameBridgeMethod(method = "levelEnd")
    @Throws(JSONException::class)
    fun levelEnd(invokerContext: BridgeInvokerContext) {
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data)
        if (invokerContext.context is GameActivity) {
            // All three fields use getInt, so any missing one throws before anything is posted.
            val level = invokerContext.data.getInt("level")
            val targetLevel = invokerContext.data.getInt("targetLevel")
            val isManual = invokerContext.data.getInt("isManual")
            val activity = invokerContext.context
            if (!activity.isInFollowReadReplay) {
                LogDelegator.d("EbGameActivity", "level end")
                // The argument order differs from the read order: targetLevel is passed before
                // level.
                activity.mHandler.post(GameActivity.LevelEndRunnable(activity, targetLevel, level, isManual))
            }
        }
    }
}
