/*
 * Builds the parameters for named events sent inside a scene. When the key is a SceneReport, the
 * map takes registry params for the business type, then the scene's common params, then the
 * caller's params. Scene, business type, event name and duration are written last, so they
 * override any caller value. Any other key gives only the caller's params plus the event name.
 */
package com.dallaren.quality.stat

import com.dallaren.quality.core.ParamRegistry

internal class SceneEventReport private constructor(
    private val scene: EventKey,
    private val name: String
) :
    BaseEventReporter("prek_dev_event"),
    EventReporter {

    companion object {
        fun createEventReporter(scene: EventKey, name: String): EventReporter {
            return SceneEventReport(scene, name)
        }
    }

    override fun buildParams(
        time: Long,
        map: Map<String, Any?>?
    ): Map<String, Any?> {
        val params = linkedMapOf<String, Any?>()

        val merger = ParamsMerger
        val isSceneEventReport = scene is SceneReport
        // 添加公共参数
        if (isSceneEventReport) {
            val sceneReport = scene as SceneReport
            merger.mergeParams(params, ParamRegistry.getParamsByName(sceneReport.getBizType()))
            merger.mergeParams(params, sceneReport.getCommonParams())
        }

        merger.mergeParams(params, map)

        if (isSceneEventReport) {
            val sceneReport = scene as SceneReport
            params["scene"] = sceneReport.getScene()
            params["business_type"] = sceneReport.getBizType()
        }

        params["event"] = name
        if (scene is SceneReport) {
            // getDuration returns the scene's start time, so this is the time from scene start to
            // this event's start time; for example, 5000 minus 3000 gives 2000.
            val duration = time - scene.getDuration()
            params["duration"] = duration
        }

        return params
    }
}
