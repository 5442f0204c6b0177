/*
 * Carries the front end's context and timestamp to the timing reporter.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context

data class QualityGameFrontEnd(
    val context: Context?,
    // 单位为毫秒
    val ts: Long
)
