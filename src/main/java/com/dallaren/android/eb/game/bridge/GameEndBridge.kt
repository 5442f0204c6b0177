package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

@GameBridge(module = "common")
class GameEndBridge {

    @GameBridgeMethod(method = "gameEnd")
    fun onGameEnd(invokerContext: BridgeInvokerContext) {
        if (invokerContext.context is GameActivity) {
            val activity = invokerContext.context as GameActivity
            LogDelegator.d(
                "EbGameActivity",
                "onGameEnd isGameEnd " + activity.isGameEnd + ", isInFollowReadReplay=" + activity.isInFollowReadReplay
            )
            // Only the first game end is handled
            if (!activity.isGameEnd) {
                activity.isGameEnd = true
                if (activity.isInFollowReadReplay) {
                    activity.exitFollowReadReplay()
                } else {
                    GameLoadTimer.reportStep("settlement", 3)
                    if (activity.isTestGame) {
                        activity.onTestGameEnd(null, { }, { })
                    }
                    if (activity.isReadMission()) {
                        val model = activity.moduleViewModel
                        val picBookId = activity.picBookInfo.id
                        val readMissionSign = activity.readMissionSign
                        val request = Pb_Service.PostReadMissionFinishRequest()
                        request.picBookId = picBookId
                        request.readMissionSign = readMissionSign
                        model.execute(
                            Pb_Service.postReadMissionFinishRxJava(request)
                                .subscribeOn(PrekScheduler.io())
                                .observeOn(PrekScheduler.main()),
                            { state, _ -> state }
                        )
                    } else {
                        // The module's summary brings the settle page.
                        activity.moduleViewModel.fetchModuleSummary()
                    }
                }
            }
        }
    }
}
