/*
 * Holds per-game quality state: the scene key, started steps by name, and the two flags the render
 * tasks use to report the scene result once.
 */
package com.dallaren.android.eb.game.bridge.quality

import com.dallaren.quality.stat.EventKey
import com.dallaren.quality.stat.SceneStatusReporter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

data class QualityGameContext(
    val scene: EventKey?,
    val steps: ConcurrentHashMap<String, SceneStatusReporter> = ConcurrentHashMap(),
    val renderSuccess: AtomicBoolean = AtomicBoolean(false),
    val sceneEnd: AtomicBoolean = AtomicBoolean(false)
)
