/*
 * Process-wide store of the SDK config and of param maps keyed by business type. Lookups return
 * null for a type that was never registered.
 */
package com.dallaren.quality.core

import com.dallaren.quality.config.QualityConfig
import com.dallaren.quality.scene.SceneSession

object ParamRegistry {
    @JvmField
    var config: QualityConfig? = null
    @JvmField
    val paramsByBusiness: MutableMap<String, Map<String, Any?>> = mutableMapOf()

    fun getBusinessParams(scene: SceneSession): Map<String, Any?>? {
        return paramsByBusiness[scene.businessType]
    }

    fun getParamsByName(name: String?): Map<String, Any?>? {
        return paramsByBusiness[name]
    }
}
