package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.StatFacade
import org.json.JSONObject

internal class RenderSuccessTask(
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
        val qualityParams = params?.let { QualityParams.toQualityParams(it) }
        val gameContext = QualityContextHolder.getGameContext(frontEnd.context)
        if (gameContext != null) {
            // Set before the once-only check, so the flag holds the latest render result.
            gameContext.renderSuccess.set(true)
            // The scene result is reported only once
            if (!gameContext.sceneEnd.get() && gameContext.sceneEnd.compareAndSet(false, true)) {
                // Only a positive duration updates the scene end time. Zero keeps it.
                if (frontEnd.duration > 0L) {
                    StatFacade.updateEndTime(gameContext.scene, frontEnd.duration)
                }
                StatFacade.sceneSuccess(gameContext.scene, QualityTimingReporter.buildParams(frontEnd, qualityParams))
            }
        }
    }
}
