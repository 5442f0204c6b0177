/*
 * Implements a scene session that stores a wall-clock timestamp when onStart runs and measures
 * time from it; the scene name joins the major and minor scene with a dot.
 */
package com.dallaren.quality.scene

internal class SceneSessionImpl private constructor(
    override val businessType: String,
    private val majorScene: String,
    private val minorScene: String,
    override val commonParams: Map<String, Any?>
) : SceneSession {
    private var startTime: Long? = null

    override fun onStart() {
        startTime = System.currentTimeMillis()
    }

    /**
     * Reads 0 until onStart has been called; after that, a start of 1000 and a current time of
     * 1250 give 250.
     */
    override val elapsedMillis: Long
        get() = startTime?.let { System.currentTimeMillis() - it } ?: 0

    override val sceneName: String
        get() = "$majorScene.$minorScene"

    companion object {
        fun create(
            businessType: String,
            majorScene: String,
            minorScene: String,
            commonParams: Map<String, Any?>,
        ) = SceneSessionImpl(businessType, majorScene, minorScene, commonParams)
    }
}
