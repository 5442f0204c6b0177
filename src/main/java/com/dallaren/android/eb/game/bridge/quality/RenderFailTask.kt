/*
 * Ends the game scene as failed. It finds the QualityGameContext for the front end's context and
 * clears renderSuccess. If the scene has not ended yet, it marks the end at a positive frontEnd.ts
 * and sends the error code and tips with params that carry bridge timing. Without a registered
 * context, nothing is reported.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.ErrorCode2
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.StatReporter
import org.json.JSONObject

internal class RenderFailTask(
    private val errNo: Int,
    private val errTips: String?,
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
        val code = errNo
        val tips = errTips.orEmpty()
        val qualityParams = params?.let { QualityParams.toQualityParams(it) }
        val gameContext = BridgeStatRegistry.findStateByContext(frontEnd.context)
        if (gameContext != null) {
            // The flag is cleared even when the scene has already ended, so a late failure
            // overrides an earlier success.
            gameContext.renderSuccess.set(false)
            // The scene result is reported only once
            if (!gameContext.sceneEnd.get() && gameContext.sceneEnd.compareAndSet(false, true)) {
                if (frontEnd.ts > 0L) {
                    StatReporter.markEnd(frontEnd.ts, gameContext.scene)
                }
                gameContext.scene?.let { StatFacade.sendError(
                    it,
                    object : ErrorCode2 {
                        override fun getErrNo(): Int = code
                        override fun getErrTips(): String = tips
                    },
                    QualityTimingReporter.appendBridgeTiming(frontEnd, qualityParams)
                ) }
            }
        }
    }
}
