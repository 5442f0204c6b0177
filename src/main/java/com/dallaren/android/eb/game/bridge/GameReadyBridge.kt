/*
 * Handles the "gameReady" bridge call: when the caller is a GameActivity, it reads "pageNum",
 * posts GameActivity.GameReadyRunnable to the UI thread and stores the page count in
 * GameLoadTimer.stepCount.
 */
package com.dallaren.android.eb.game.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

/**
 * 告诉容器游戏已经ready
 */
@GameBridge(module = "common")
class GameReadyBridge {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @GameBridgeMethod(method = "gameReady")
    fun onGameReady(invokerContext: BridgeInvokerContext) {
        if (PatchProxy.proxy(arrayOf(invokerContext), this, changeQuickRedirect, false, 3067).isSupported) {
            return
        }
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data)
        if (invokerContext.context is GameActivity) {
            val jsonData = invokerContext.data
            // getInt throws JSONException when "pageNum" is missing or not numeric, so a bad
            // payload stops here before anything is posted or stored.
            val pageNum = jsonData.getInt("pageNum")
            val activity = invokerContext.context
            if (!PatchProxy.proxy(arrayOf<Any>(pageNum), activity, GameActivity.changeQuickRedirect, false, 2951).isSupported) {
                LogDelegator.d("EbGameActivity", "onGameReady")
                // runOnUiThread runs the runnable at once when already on the UI thread and
                // otherwise queues it, so stepCount may be set either before or after the runnable
                // executes.
                activity.runOnUiThread(GameActivity.GameReadyRunnable(activity))
                GameLoadTimer.stepCount = pageNum
            }
        }
    }
}
