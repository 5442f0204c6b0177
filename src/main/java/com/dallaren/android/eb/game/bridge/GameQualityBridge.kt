/*
 * Handles the game's "qualityTrack" bridge call by turning its JSON payload into one QualityTask
 * and running it against the invoking context. The work runs inside TaskRunner.runGuardedAction.
 * There the task is either taken from the PatchProxy result for QualityJsonParser, or built
 * locally by matching "method_type" against MethodType and pulling step, event and error fields
 * out of "method_params" through QualityJsonParser. A locally built task gets the payload
 * timestamp as its duration before it runs.
 */
package com.dallaren.android.eb.game.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.bridge.quality.ErrorEventTask
import com.dallaren.android.eb.game.bridge.quality.EventTask
import com.dallaren.android.eb.game.bridge.quality.MethodType
import com.dallaren.android.eb.game.bridge.quality.QualityJsonParser
import com.dallaren.android.eb.game.bridge.quality.QualityTask
import com.dallaren.android.eb.game.bridge.quality.RenderFailTask
import com.dallaren.android.eb.game.bridge.quality.RenderSuccessTask
import com.dallaren.android.eb.game.bridge.quality.StepFailureTask
import com.dallaren.android.eb.game.bridge.quality.StepStartTask
import com.dallaren.android.eb.game.bridge.quality.StepSuccessTask
import com.dallaren.android.executor.TaskRunner
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONObject

@GameBridge(module = "common")
class GameQualityBridge {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @GameBridgeMethod(method = "qualityTrack")
    fun onQualityTrack(invokerContext: BridgeInvokerContext) {
        // When PatchProxy reports this call as supported, the method returns before scheduling any
        // work.
        if (PatchProxy.proxy(arrayOf(invokerContext), this, changeQuickRedirect, false, 3066).isSupported) {
            return
        }

        TaskRunner.runGuardedAction lit@{
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this@GameQualityBridge, changeQuickRedirect, false, 3065).isSupported) {
                return@lit
            }

            val args = arrayOf(invokerContext.data)
            // A supported result supplies the task directly and skips the local parsing below,
            // including the duration assignment.
            val proxy = PatchProxy.proxy(args, QualityJsonParser, QualityJsonParser.changeQuickRedirect, false, 3085)
            val task: QualityTask?

            if (proxy.isSupported) {
                task = proxy.result as QualityTask?
            } else {
                val jsonData = invokerContext.data
                // optLong yields 0 when "ts" is missing or not numeric, so such a task gets
                // duration 0.
                val timestamp = jsonData.optLong("ts")
                // A missing or non-object "method_params" becomes an empty object, so the
                // QualityJsonParser getters below always receive a non-null JSONObject.
                val methodParams = jsonData.optJSONObject("method_params") ?: JSONObject()

                // Find the method type whose name matches "method_type"
                val methodType = MethodType.values().firstOrNull { it.method == jsonData.optString("method_type") }

                val additionalData = jsonData.optJSONObject("params")

                // Step tasks read a step and event tasks read an event, while failure and error
                // tasks also read an error number and tips. Render success reads nothing from
                // method_params. A missing or unmatched "method_type" leaves methodType null and
                // falls to else, so no task is built.
                task = when (methodType) {
                    MethodType.ON_STEP_START -> StepStartTask(QualityJsonParser.getStep(methodParams), additionalData)
                    MethodType.ON_STEP_SUCCESS -> StepSuccessTask(QualityJsonParser.getStep(methodParams), additionalData)
                    MethodType.ON_STEP_FAILURE -> StepFailureTask(
                        QualityJsonParser.getStep(methodParams),
                        QualityJsonParser.getErrNo(methodParams),
                        QualityJsonParser.getErrTips(methodParams),
                        additionalData
                    )
                    MethodType.ON_EVENT -> EventTask(QualityJsonParser.getEvent(methodParams), additionalData)
                    MethodType.ON_ERROR -> ErrorEventTask(
                        QualityJsonParser.getEvent(methodParams),
                        QualityJsonParser.getErrNo(methodParams),
                        QualityJsonParser.getErrTips(methodParams),
                        additionalData
                    )
                    MethodType.ON_RENDER_SUCCESS -> RenderSuccessTask(additionalData)
                    MethodType.ON_RENDER_FAIL -> RenderFailTask(
                        QualityJsonParser.getErrNo(methodParams),
                        QualityJsonParser.getErrTips(methodParams),
                        additionalData
                    )
                    else -> null
                }

                if (task != null) {
                    task.duration = timestamp
                }
            }

            // A null task, from an unknown method type or a null proxy result, means nothing runs
            // and the call is silently ignored.
            if (task != null) {
                task.run(invokerContext.context)
            }
        }
    }
}
