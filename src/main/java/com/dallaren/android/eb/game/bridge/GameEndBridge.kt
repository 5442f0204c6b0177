/*
 * Handles gameEnd. The first call on a GameActivity sets the shared isGameEnd flag, then either
 * leaves follow-read replay or starts settlement. Settlement reports a load-timer step, ends a
 * test game, and posts either a read-mission finish or a module summary fetch.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

@GameBridge(module = "common")
class GameEndBridge {

    @GameBridgeMethod(method = "gameEnd")
    fun onGameEnd(invokerContext: BridgeInvokerContext) {
        if (invokerContext.context is GameActivity) {
            val activity = invokerContext.context
            LogDelegator.d(
                "EbGameActivity",
                "onGameEnd isGameEnd " + activity.isGameEnd + ", isInFollowReadReplay=" + activity.isInFollowReadReplay
            )
            // Only the first game end is handled
            if (!activity.isGameEnd) {
                // The flag is set before branching, so a repeated gameEnd is ignored even when
                // this call only exits replay.
                activity.isGameEnd = true
                if (activity.isInFollowReadReplay) {
                    activity.exitFollowReadReplay()
                } else {
                    GameLoadTimer.reportStep("settlement", 3)
                    if (activity.isTestGame) {
                        // Test-game end gets null and two no-op lambdas; the read-mission or
                        // summary step below still runs for test games.
                        activity.onTestGameEnd(null, { }, { })
                    }
                    if (activity.isReadMission()) {
                        activity.moduleViewModel.postReadMissionFinish(activity.picBookInfo.id, activity.readMissionSign)
                    } else {
                        // The module's summary brings the settle page.
                        activity.moduleViewModel.fetchModuleSummary()
                    }
                }
            }
        }
    }
}
