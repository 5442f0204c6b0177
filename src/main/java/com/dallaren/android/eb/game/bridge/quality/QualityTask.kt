/*
 * Base for the quality tasks; each subclass's run passes duration to QualityGameFrontEnd.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context

abstract class QualityTask {
    @JvmField
    var duration: Long = 0L

    fun getDuration(): Long = duration

    abstract fun run(gameEnv: Context)
}
