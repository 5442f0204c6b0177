package com.ss.android.ey.eduminigame.annotion

/**
 * Marks a class whose [GameBridgeMethod] methods answer game messages "module.method"; an empty
 * module answers names without a dot.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class GameBridge(val module: String = "")
