/*
 * Reports a scene's lifecycle through a TimedEvent with separate start, success and failure event
 * names. It also acts as the EventKey from which SceneEventReport reads the scene, business type,
 * start time and common params. Common params are not set in the constructor but by a task posted
 * to TrackerExecutor after creation.
 */
package com.dallaren.quality.stat

import com.dallaren.quality.core.CommonParams
import com.dallaren.quality.core.ParamRegistry
import com.dallaren.quality.core.TimedEvent
import com.dallaren.quality.core.TrackerExecutor

internal class SceneReport private constructor(
    private val qualityContext: QualityContext
) :
    BaseReporter(TimedEvent("prek_dev_scene_start", "prek_dev_scene_success", "prek_dev_scene_failure")),
    EventKey {

    companion object {
        fun create(qualityContext: QualityContext, commonParams: Map<String, Any?>?): SceneReport {
            return SceneReport(qualityContext)
                .also { qualityScene ->
                    StatReporter.let { TrackerExecutor.post {
                        qualityScene.setCommonParams(commonParams)
                    } }

                }
        }
    }


    private val commonParamsHolder = CommonParams()

    /**
     * Despite its name, returns the sink's start time; callers subtract it from another timestamp
     * to get a duration.
     */
    fun getDuration(): Long {
        return sink.startTime
    }

    fun getScene(): String {
        // A null major or minor appears as the text "null" in the result.
        return qualityContext.major + "." + qualityContext.minor
    }

    fun getBizType(): String? {
        return qualityContext.bizType
    }

    fun getCommonParams(): Map<String, Any?> = commonParamsHolder.getCommonParams()

    fun setCommonParams(commonParams: Map<String, Any?>?) {
        commonParamsHolder.setCommonParams(commonParams)
    }

    /**
     * Later merges override earlier ones: registry params for the business type, then common
     * params, then caller params, and finally scene and business_type.
     */
    override fun buildParams(time: Long, map: Map<String, Any?>?): Map<String, Any?> {
        val merger = ParamsMerger

        val bizType = getBizType();
        val extraParams = LinkedHashMap<String, Any?>()

        merger.mergeParams(extraParams, ParamRegistry.getParamsByName(bizType))
        merger.mergeParams(extraParams, getCommonParams())

        merger.mergeParams(extraParams, map)

        extraParams["scene"] = getScene()
        extraParams["business_type"] = bizType

        val duration = time - getDuration()
        // Zero durations are left out. For example, onStart with a start time of 1000 passes 1000
        // and gives 0, so the start event has no duration; success with an end time of 1800 adds
        // 800.
        if (duration != 0L) extraParams["duration"] = duration

        return extraParams
    }

}
