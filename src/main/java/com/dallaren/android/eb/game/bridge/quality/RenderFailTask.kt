package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.ErrorCode2
import com.dallaren.quality.StatFacade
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
        val gameContext = QualityContextHolder.getGameContext(frontEnd.context)
        if (gameContext != null) {
            // Marks the render as failed even when the scene result was already reported.
            gameContext.renderSuccess.set(false)
            // The scene result is reported only once
            if (!gameContext.sceneEnd.get() && gameContext.sceneEnd.compareAndSet(false, true)) {
                // A positive duration sets the scene end time before the failure is reported.
                if (frontEnd.duration > 0L) {
                    StatFacade.updateEndTime(gameContext.scene, frontEnd.duration)
                }
                StatFacade.sceneFailure(
                    gameContext.scene,
                    object : ErrorCode2 {
                        override fun getErrNo(): Int = code
                        override fun getErrTips(): String = tips
                    },
                    QualityTimingReporter.buildParams(frontEnd, qualityParams)
                )
            }
        }
    }
}
