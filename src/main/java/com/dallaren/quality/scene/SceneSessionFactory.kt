/*
 * Public entry point that builds a scene session by handing its arguments to the internal
 * implementation, so callers only ever see the SceneSession interface.
 */
package com.dallaren.quality.scene

object SceneSessionFactory {

    fun create(
        businessType: String,
        majorScene: String,
        minorScene: String,
        commonParams: Map<String, Any?>
    ): SceneSession {
        return SceneSessionImpl.create(
            businessType = businessType,
            majorScene = majorScene,
            minorScene = minorScene,
            commonParams = commonParams
        )
    }
}
