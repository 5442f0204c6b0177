/*
 * Holds the active StatConfig and the one-time init flag. The is...On checks need both the master
 * enable flag and the specific switch, e.g. enable=true with timingStatEnable=false gives
 * isTimingStatOn false.
 */
package com.tt.android.qualitystat.config

import java.util.concurrent.atomic.AtomicBoolean

object ConfigManager {
    /**
     * UserStat.init flips it to true once. MonitorReporter reads it to choose between caching and
     * sending.
     */
    var initialized = AtomicBoolean(false)
    internal var config: StatConfig = StatConfig.DEFAULT
    fun setConfig(config: StatConfig?) {
        config?.run {
            this@ConfigManager.config = this
        }
    }

    fun isErrorStatOn() = computeErrorStat()
    fun isTimingStatOn() = computeTimingStat()

    private fun computeErrorStat() = config.enable && config.errorStatEnable
    private fun computeTimingStat() = config.enable && config.timingStatEnable
}
