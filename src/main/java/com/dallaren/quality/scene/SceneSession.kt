/*
 * Describes a timed scene session with its business type, scene name, elapsed time and shared
 * parameters.
 */
package com.dallaren.quality.scene

interface SceneSession {
    val businessType: String //业务
    val sceneName: String //场景名
    fun onStart()
    val elapsedMillis: Long
    val commonParams: Map<String, Any?>//通用参数
}
