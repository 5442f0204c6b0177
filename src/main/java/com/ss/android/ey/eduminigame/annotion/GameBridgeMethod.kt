package com.ss.android.ey.eduminigame.annotion

/**
 * Marks a public method of a [GameBridge] class that answers the game message of this name; it
 * takes one BridgeInvokerContext.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GameBridgeMethod(val method: String)
