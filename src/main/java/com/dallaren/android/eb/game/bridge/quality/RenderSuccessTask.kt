/*
 * Ends the game scene as successful. It sets renderSuccess on the QualityGameContext and, if the
 * scene has not ended, marks the end at a positive frontEnd.ts and ends it with params that carry
 * bridge timing. It shares sceneEnd with RenderFailTask, so whichever runs first reports the
 * scene.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.StatReporter
import org.json.JSONObject

internal class RenderSuccessTask(
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
        val qualityParams = params?.let { QualityParams.toQualityParams(it) }
        val gameContext = BridgeStatRegistry.findStateByContext(frontEnd.context)
        if (gameContext != null) {
            gameContext.renderSuccess.set(true)
            // The scene result is reported only once
            if (!gameContext.sceneEnd.get() && gameContext.sceneEnd.compareAndSet(false, true)) {
                if (frontEnd.ts > 0L) {
                    StatReporter.markEnd(frontEnd.ts, gameContext.scene)
                }
                StatReporter.markEndWithParams(gameContext.scene, QualityTimingReporter.appendBridgeTiming(frontEnd, qualityParams).build())
            }
        }
    }
}
