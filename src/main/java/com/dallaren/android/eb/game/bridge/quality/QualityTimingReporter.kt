/*
 * Adds the bridge delay and the raw front-end timestamp to a stat parameter builder, creating a
 * new builder when none is passed in.
 */
package com.dallaren.android.eb.game.bridge.quality

import com.dallaren.quality.ParamsBuilder
import com.dallaren.quality.stat.StatParamsBuilder

object QualityTimingReporter {

    fun appendBridgeTiming(frontEnd: QualityGameFrontEnd, publicParams: ParamsBuilder?): ParamsBuilder {
        val params = publicParams ?: StatParamsBuilder.create()
        // ts 有效时上报距今的时延, 否则原样上报
        val gTs = frontEnd.ts.let {
            // For example, a ts taken 1200 ms ago reports 1200, while a ts of 0 or below is passed
            // through as it is.
            if (it > 0) {
                System.currentTimeMillis() - it
            } else {
                it
            }
        }
        params.addParam("g_bridge_ts" to gTs)
        params.addParam("g_ts" to frontEnd.ts)
        return params
    }
}
