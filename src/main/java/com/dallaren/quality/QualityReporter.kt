/*
 * Public entry point for quality events about scenes and steps. setSdkConfig and addExtraData hand
 * their data to StatReporter, and createScene builds a SceneSession through SceneSessionFactory.
 * Each report method passes a fixed event name and the caller's JSON to QualityTracker.track,
 * which adds business, scene and timing fields. The failure variants also pass an error code and
 * tips. Reporting scene start is the only path here that calls the session's onStart, so it
 * belongs before the step and end reports that read the session's elapsed time.
 */
package com.dallaren.quality

import com.dallaren.quality.config.QualityConfig
import com.dallaren.quality.core.QualityTracker
import com.dallaren.quality.scene.SceneSession
import com.dallaren.quality.scene.SceneSessionFactory
import com.dallaren.quality.stat.StatReporter
import org.json.JSONObject

object QualityReporter {
    fun setSdkConfig(config: QualityConfig) {
        StatReporter.setQualityConfig(config)
    }

    /**
     * The params are merged into every event of a scene of this business type.
     */
    fun addExtraData(params: Map<String, Any?>, businessType: String) {
        StatReporter.registerBusinessParams(params, businessType)
    }

    fun createScene(
        bizType: String,
        scene: String,
        step: String,
        commonParams: Map<String, Any?>? = null,
    ): SceneSession {
        // A null commonParams becomes an empty map, so the factory always gets a non-null map.
        return SceneSessionFactory.create(bizType, scene, step, commonParams ?: emptyMap())
    }

    /**
     * The extra object is not copied: track writes its fields into it, so a JSONObject reused
     * across calls keeps keys from earlier reports. A null scene sends only extra and any error
     * fields.
     */
    fun reportSceneStart(scene: SceneSession?, extra: JSONObject?) {
        QualityTracker.track(
            scene = scene,
            eventName = "prek_dev_scene_start",
            json = extra,
        )
    }

    fun reportSceneSuccess(scene: SceneSession?, extra: JSONObject?) {
        QualityTracker.track(
            scene = scene,
            eventName = "prek_dev_scene_success",
            json = extra,
        )
    }

    /**
     * errorCode and errTips are written to the event as err_no and err_tips, and they are still
     * sent when scene is null.
     */
    fun reportSceneFailure(scene: SceneSession?, errorCode: Int, errTips: String, extra: JSONObject?) {
        QualityTracker.track(
            scene = scene,
            eventName = "prek_dev_scene_failure",
            json = extra,
            errNo = errorCode,
            errTips = errTips,
        )
    }

    fun reportStepStart(scene: SceneSession?, extra: JSONObject?) {
        QualityTracker.track(
            scene = scene,
            eventName = "prek_dev_step_start",
            json = extra,
        )
    }

    fun reportStepSuccess(scene: SceneSession?, extra: JSONObject?) {
        QualityTracker.track(
            scene = scene,
            eventName = "prek_dev_step_success",
            json = extra,
        )
    }

    fun reportStepFailure(scene: SceneSession?, errorCode: Int, errTips: String, extra: JSONObject?) {
        QualityTracker.track(
            scene = scene,
            eventName = "prek_dev_step_failure",
            json = extra,
            errNo = errorCode,
            errTips = errTips,
        )
    }
}
