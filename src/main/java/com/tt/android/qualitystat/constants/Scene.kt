/*
 * Defines the scene contract and joins a scene's main and sub names with a dot into its full name.
 */
package com.tt.android.qualitystat.constants

/**
 * QualityLog的场景枚举实现的接口
 */
interface Scene {
    val scene: String
    val mainScene: String
    val subScene: String

    object SceneFormatter {
        @JvmStatic
        fun toFullName(scene: Scene): String {
            return "${scene.mainScene}.${scene.subScene}"
        }
    }
}
