/*
 * Ends a named step as failed, and does nothing when the step name is null. It removes the step's
 * stat for the front end's context and marks its end at a positive frontEnd.ts. It then sends the
 * error code and tips with params that carry bridge timing.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.ErrorCode2
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.StatReporter
import org.json.JSONObject

internal class StepFailureTask(
    private val step: String?,
    private val errNo: Int,
    private val errTips: String?,
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        step?.let { currentStep ->
            val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
            // Code and tips are copied to locals so that the anonymous ErrorCode2 below captures
            // these values rather than the fields.
            val code = errNo
            val tips = errTips.orEmpty()
            val qualityParams = params?.let { QualityParams.toQualityParams(it) }
            val stepStat = BridgeStatRegistry.removeStat(frontEnd.context, currentStep)
            if (frontEnd.ts > 0L) {
                StatReporter.markEnd(frontEnd.ts, stepStat)
            }
            // A step StepStartTask never started reports nothing.
            stepStat?.let { StatFacade.sendError(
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
