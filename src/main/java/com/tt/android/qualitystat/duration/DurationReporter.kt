/*
 * Sends one measured foreground duration to one of three outcomes based on the configured bounds.
 * A cost inside min..max becomes a normal time-cost report, a small non-negative cost is only
 * logged as a warning, and any other cost becomes an abnormal event that carries the cost and both
 * event type names.
 */
package com.tt.android.qualitystat.duration

import com.tt.android.qualitystat.config.ConfigManager
import com.tt.android.qualitystat.base.JsonUtils2
import com.tt.android.qualitystat.base.MonitorReporter
import com.tt.android.qualitystat.base.StatLogger
import com.tt.android.qualitystat.constants.Scene
import org.json.JSONObject

object DurationReporter {

    fun report(
        scene: Scene,
        foregroundCost: Int,
        startEventType: TimeAxisManager.EventType,
        endEventType: TimeAxisManager.EventType,
        extra: JSONObject?
    ) {
        // 耗时在配置的最小值与最大值之间时正常上报
        if (foregroundCost in ConfigManager.config.minStatDuration..ConfigManager.config.maxStatDuration) {
            MonitorReporter.reportTimeCost(
                scene.mainScene,
                scene.scene,
                foregroundCost,
                startEventType.name,
                endEventType.name,
                extra
            )
            return
        }
        // Only 0 to minStatDuration - 1 reach this branch, because minStatDuration itself already
        // matched the range above. For example, with min 100, a cost of 99 is skipped with a
        // warning. Negative costs and costs above maxStatDuration fall through to the abnormal
        // report.
        if (foregroundCost in 0..ConfigManager.config.minStatDuration) {
            StatLogger.warn(
                "do not report ,${scene.scene} foregroundCost($foregroundCost) < ${ConfigManager.config.minStatDuration}"
            )
            return
        }
        // 数值上报异常的情况
        val jsonExtra = JSONObject()
        jsonExtra.putOpt("foreground_cost", foregroundCost)
        jsonExtra.putOpt("start_type", startEventType.name)
        jsonExtra.putOpt("end_type", endEventType.name)
        JsonUtils2.mergeJson(jsonExtra, extra)
        MonitorReporter.reportAbnormalEvent(
            scene.mainScene, scene.scene, "TimeCost", "Used", jsonExtra
        )
    }
}
