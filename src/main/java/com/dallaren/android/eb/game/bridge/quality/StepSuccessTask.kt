/*
 * Ends a named step as successful, and does nothing when the step name is null. It removes the
 * step's stat for the front end's context, marks its end at a positive frontEnd.ts, and ends it
 * with params that carry bridge timing.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.StatReporter
import org.json.JSONObject

internal class StepSuccessTask(
    private val step: String?,
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        step?.let { currentStep ->
            val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
            val qualityParams = params?.let { QualityParams.toQualityParams(it) }
            val stepStat = BridgeStatRegistry.removeStat(frontEnd.context, currentStep)
            if (frontEnd.ts > 0L) {
                StatReporter.markEnd(frontEnd.ts, stepStat)
            }
            StatReporter.markEndWithParams(stepStat, QualityTimingReporter.appendBridgeTiming(frontEnd, qualityParams).build())
        }
    }
}
