/*
 * Builds the parameter map for a step event whose start, success and failure event names are fixed
 * by the TimedEvent passed to BaseReporter. Instances come only from create, which queues the
 * step's own common params through TrackerExecutor. buildParams layers business params, scene
 * params, step params and call params, then writes the fixed fields last so no earlier layer can
 * override them.
 */
package com.dallaren.quality.stat

import com.dallaren.quality.core.CommonParams
import com.dallaren.quality.core.ParamRegistry
import com.dallaren.quality.core.TimedEvent
import com.dallaren.quality.core.TrackerExecutor

internal class QualityStep private constructor(
        /**
         * 步骤所属的来源，为 [SceneReport] 时会附带场景相关参数。
         */
        private val source: EventKey,
        private val step: String
) : BaseReporter(TimedEvent("prek_dev_step_start", "prek_dev_step_success", "prek_dev_step_failure")),
        SceneStatusReporter {

    /**
     * Holds this step's own common params, read back through commonParams and merged after the
     * scene's.
     */
    private val params = CommonParams()
    /**
     * 组装事件参数
     * 参数优先级（后者覆盖前者）：
     *   paramsByBusiness < scene commonParams < step commonParams < additionalParams < 固定字段（scene、business_type、step、duration）
     *
     * [source] 为 [SceneReport] 时，params 含 scene、business_type、duration（= timestamp - source.getDuration()）。
     */
    override fun buildParams(timestamp: Long, additionalParams: Map<String, Any?>?): Map<String, Any?> {
        val mergedParams = mutableMapOf<String, Any?>()

        // Only a SceneReport source adds business-registry and scene params; any other source
        // starts from an empty map.
        if (source is SceneReport) {
            ParamsMerger.mergeParams(mergedParams, ParamRegistry.getParamsByName(source.getBizType()))
            ParamsMerger.mergeParams(mergedParams, source.getCommonParams())
        }

        ParamsMerger.mergeParams(mergedParams, commonParams)
        ParamsMerger.mergeParams(mergedParams, additionalParams)

        if (source is SceneReport) {
            mergedParams["scene"] = source.getScene()
            mergedParams["business_type"] = source.getBizType()
        }
        mergedParams["step"] = step

        if (source is SceneReport) {
            // Example: timestamp 5000 and source.getDuration() 3200 give a duration of 1800.
            mergedParams["duration"] = timestamp - source.getDuration()
        }
        return mergedParams
    }

    fun addCommonParams(commonParams: Map<String, Any?>?) {
        params.setCommonParams(commonParams)
    }

    val commonParams: Map<String, Any?>
        get() = params.getCommonParams()

    companion object {
        fun create(source: EventKey, step: String, commonParams: Map<String, Any?>?): QualityStep {
            val quality = QualityStep(source, step)
            // The params are applied in a task posted to TrackerExecutor, not set directly before
            // create returns.
            TrackerExecutor.post {
                quality.addCommonParams(commonParams)
            }
            return quality
        }
    }

}
