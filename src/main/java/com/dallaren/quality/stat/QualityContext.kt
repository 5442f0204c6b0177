/*
 * Holds the major scene, minor scene and business type that identify a reported scene.
 */
package com.dallaren.quality.stat

internal data class QualityContext(
    val major: String?,  //大场景
    val minor: String?,  //小场景
    val bizType: String?,  //业务模块
)
