/*
 * Entry point that starts the SDK once: init stores the given StatConfig, reports the switch
 * state, sends the events cached before init, and drops queued timing events when timing stats are
 * off. DEBUG should be set before init, and before any StatConfigBuilder is created, because the
 * builder's defaults read it.
 */
package com.tt.android.qualitystat

import com.tt.android.qualitystat.config.ConfigManager
import com.tt.android.qualitystat.config.StatConfig
import com.tt.android.qualitystat.base.DebugUtil
import com.tt.android.qualitystat.base.MonitorReporter
import com.tt.android.qualitystat.base.StatLogger
import com.tt.android.qualitystat.duration.TimeAxisManager
import com.tt.android.qualitystat.tags.QualityTag

import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * 业务方将SDK初始化调用该接口
 *
 */
object UserStat {
    @JvmField
    var DEBUG = false
    @JvmField
    val interceptors = HashMap<String, QualityTag>()
    @JvmStatic
    fun init(config: StatConfig?) {
        try{
            if(DEBUG) {
                DebugUtil.logCaller()
            }
            if(config == null) {
                StatLogger.error("StatConfig should not be null!")
            }
            //上报默认事件
            if (!ConfigManager.initialized.getAndSet(true)) {
                StatLogger.info("UserStat init by config: $config , DEBUG= $DEBUG")
                // setConfig ignores a null config, so DEFAULT stays active even though the SDK now
                // counts as initialized.
                ConfigManager.setConfig(config)
                MonitorReporter.reportMonitorSwitch()
                MonitorReporter.flushCachedEvents()
                // When timing is off, the time events already queued are dropped, since they could
                // not be sent anyway.
                if (!ConfigManager.isTimingStatOn()) {
                    StatLogger.info("Report switch off , clear all time event in TimeAxisManager!")
                    TimeAxisManager.eventQueue.clear()
                }
            } else {
                StatLogger.warn("ttquality stat sdk has init already!")
            }
        }catch (e:Exception){
            StatLogger.error(e.toString())
        }
    }
}
