/*
 * Creates scene and event reporters, mapping an EventDescriptor's scene, step and bizName onto
 * major scene, minor scene and business type. When the scene key is null, it returns a shared
 * object that implements the interface with no members of its own instead of a real reporter, so
 * callers need no null checks.
 */
package com.dallaren.quality.stat

import com.dallaren.quality.EventDescriptor

internal object StatFactory {

    private val noOpSceneReporter = object : SceneStatusReporter {}
    private val noOpEventReporter = object : EventReporter {}

    fun createScene(eventDescriptor: EventDescriptor, commonParams: Map<String, Any?>?): EventKey =
        SceneReport.create(QualityContext(eventDescriptor.sceneName, eventDescriptor.stepName, eventDescriptor.bizName), commonParams)

    fun createSceneEvent(scene: EventKey?, name: String, commonParams: Map<String, Any?>?): SceneStatusReporter {
        return if (scene == null) noOpSceneReporter else QualityStep.create(scene, name, commonParams)
    }

    fun createEvent(scene: EventKey?, name: String): EventReporter {
        return if (scene == null) noOpEventReporter else SceneEventReport.createEventReporter(scene, name)
    }
}
