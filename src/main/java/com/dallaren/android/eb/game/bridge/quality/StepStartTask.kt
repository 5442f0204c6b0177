/*
 * Starts a named step under the current game scene, and does nothing when the step name is null.
 * When a QualityGameContext with a scene exists for the front end's context, it starts a timed
 * event named after the step and stores it in steps by name. The start is marked at a positive
 * frontEnd.ts, and params with bridge timing are attached.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.StatReporter
import com.dallaren.quality.stat.SceneStatusReporter
import org.json.JSONObject

internal class StepStartTask(
    private val step: String?,
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        step?.let { currentStep ->
            val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
            val qualityParams = params?.let { QualityParams.toQualityParams(it) }
            var stepStat: SceneStatusReporter? = null
            val context = frontEnd.context
            // Create the step under the current scene and remember it by name
            val gameContext = BridgeStatRegistry.findStateByContext(context)
            if (gameContext != null) {
                val scene = gameContext.scene
                if (scene != null) {
                    val newStep = StatFacade.startTimedEvent(scene, currentStep)
                    stepStat = newStep
                    // A repeated start of the same step replaces the earlier entry in steps.
                    gameContext.steps[currentStep] = newStep
                }
            }
            // stepStat stays null when there is no context or scene, yet it is still passed to
            // both marking calls.
            if (frontEnd.ts > 0L) {
                StatReporter.markStart(frontEnd.ts, stepStat)
            }
            StatReporter.markStartWithParams(stepStat, QualityTimingReporter.appendBridgeTiming(frontEnd, qualityParams).build())
        }
    }
}
