/*
 * Turns error, time-cost, abnormal-event and switch-state reports into MonitorEvent objects and
 * sends them out under per-service switches. Each public report builds a category JSON, an
 * optional metric JSON and an extra, runs checkDateSwitch, then passes the event to reportOrCache.
 * Until ConfigManager.initialized is set, events wait in a bounded cache that UserStat.init later
 * drains through flushCachedEvents. After that, each event goes directly to doReportByConfig,
 * which applies the switches and the sub-scene blacklist and sends to one or both sinks chosen by
 * the config.
 */
package com.tt.android.qualitystat.base

import com.tt.android.qualitystat.config.ConfigManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

internal object MonitorReporter {
    /**
     * Time of the last day-change switch report. Because it starts at 0, the first check made with
     * enable set always finds a different day.
     */
    private var lastReportTime: Long = 0
    /**
     * Holds events reported before init, capped at 100 by reportOrCache.
     */
    private val cachedEvents = CopyOnWriteArrayList<MonitorEvent>()
    /**
     * Gives the day key for checkDateSwitch. It is only used inside that synchronized method.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    fun reportError(
        mainScene: String?,
        subScene: String?,
        process: String?,
        errorType: String?,
        errorDetail: JSONObject?
    ) {
        StatLogger.infoTagged(
            "** reportError",
            "mainScene=$mainScene, subScene=$subScene, process=$process, errorType=$errorType, extra=$errorDetail"
        )
        // 公共字段
        val commonDimension = JSONObject().apply {
            put("scene", mainScene)
            put("sub_scene", subScene)
            put("error_process", process)
            put("reason", errorType)
        }

        checkDateSwitch()

        reportOrCache(
            MonitorEvent(
                "user_perceptible_error",
                commonDimension,
                null,
                errorDetail
            )
        )
    }

    fun reportTimeCost(
        mainScene: String?,
        subScene: String?,
        timeCost: Int,
        startEventType: String?,
        endEventType: String?,
        extra: JSONObject?
    ) {
        StatLogger.infoTagged(
            "** reportTimeCost",
            "scene=$subScene, foregroundCost=$timeCost, startEvent=$startEventType, endEvent=$endEventType,  extra=$extra\n"
        )

        // Dim 字段
        val dim = JSONObject().apply {
            put("scene", mainScene)
            put("sub_scene", subScene)
            put("start_type", startEventType)
            put("end_type", endEventType)
        }
        // Metric 字段
        val value = JSONObject().apply {
            put("foreground_cost", timeCost)
            // total_cost is always sent as 0 here.
            put("total_cost", 0)
        }

        checkDateSwitch()

        reportOrCache(
            MonitorEvent(
                "user_perceptible_time",
                dim,
                value,
                extra
            )
        )
    }

    fun reportAbnormalEvent(
        mainScene: String?,
        subScene: String?,
        eventType: String?,
        eventStatus: String?,
        extra: JSONObject?
    ) {
        StatLogger.infoTagged(
            "** reportAbnormalEvent",
            "scene=$subScene, eventType=$eventType, eventStatus=$eventStatus,  extra=$extra"
        )

        // Dim 字段
        val dim = JSONObject().apply {
            put("scene", mainScene)
            put("sub_scene", subScene)
            put("event_type", eventType)
            put("event_status", eventStatus)
        }

        checkDateSwitch()

        // Abnormal events carry neither a metric nor an extra; the extra argument is only logged.
        reportOrCache(
            MonitorEvent(
                "user_perceptible_abnormal_time_event",
                dim,
                null,
                null
            )
        )
    }


    /**
     * Re-sends the switch state once per calendar day in the default time zone. It is synchronized
     * so that concurrent reporters do not both see the old day and both report.
     */
    @Synchronized
    private fun checkDateSwitch() {
        // Day changes are tracked only while the master enable flag is on.
        if (ConfigManager.config.enable) {
            // 是否跨天了
            val currentTime = System.currentTimeMillis()
            val lastReportDate = dateFormat.format(Date(lastReportTime))
            val currentDate = dateFormat.format(Date(currentTime))
            if (lastReportDate != currentDate) {
                // 跨天，上报
                StatLogger.info("reportMonitorSwitchIfNeed, last=$lastReportDate, current=$currentDate");
                reportMonitorSwitch()
                lastReportTime = System.currentTimeMillis()
            }
        }
    }

    fun reportMonitorSwitch() {
        // The two service entries are fixed true. The raw config flags then sit beside the
        // combined results, e.g. enable=false with errorStatEnable=true gives
        // setting_errorStatEnable true but main_errorStatEnable false.
        val content = JSONObject().apply {
            put("user_perceptible_error", true)
            put("user_perceptible_time", true)
            put("setting_enable", ConfigManager.config.enable)
            put("setting_errorStatEnable", ConfigManager.config.errorStatEnable)
            put("setting_timingStatEnable", ConfigManager.config.timingStatEnable)
            put("main_errorStatEnable", ConfigManager.isErrorStatOn())
            put("main_timingStatEnable", ConfigManager.isTimingStatOn())
        }

        StatLogger.infoTagged("** reportMonitorSwitch", " content = $content")

        reportOrCache(MonitorEvent("user_perceptible_switch", content, null, null))
    }


    private fun reportOrCache(event: MonitorEvent) {
        if (ConfigManager.initialized.get()) {
            doReportByConfig(event)
        } else if (cachedEvents.size < 100) {
            cachedEvents.add(event);
            StatLogger.info("** reportOrCacheMonitorEvent,add to cache list,  current cache size = " + cachedEvents.size);
        } else {
            StatLogger.error("** reportOrCacheMonitorEvent, cached event size is more than 100 , do not cache!")
        }
    }


    private fun doReportByConfig(event: MonitorEvent) {
        val service = event.serviceName
        // Each service name maps to its own switch. Abnormal events share the timing switch, and
        // unknown names count as off.
        val switchOn = when (service) {
            "user_perceptible_abnormal_time_event" -> ConfigManager.isTimingStatOn()
            "user_perceptible_time" -> ConfigManager.isTimingStatOn()
            "user_perceptible_error" -> ConfigManager.isErrorStatOn()
            "user_perceptible_switch" -> ConfigManager.config.enable
            else -> {
                StatLogger.error("*** doReportByConfig,UNKNOW switch name: $service")
                false
            }
        }

        //判断category中的sub_scene字段，命中黑名单过滤
        val subScene = event.category?.optString("sub_scene")
        if (ConfigManager.config.errorStatBlackList.contains(subScene)) {
            StatLogger.warn("*** doReportByConfig,subScene ($subScene) is in BlackList !  drop this event: $event \n");
            return
        }

        if (switchOn) {
            // Both sinks can be on together. With sendToSlardar, the four event parts are passed
            // on unchanged.
            if (ConfigManager.config.sendToSlardar) {
                com.bytedance.framwork.core.monitor.a.monitorEvent(
                    service,
                    event.category,
                    event.metric,
                    event.extra
                )
            }
            if (ConfigManager.config.sendToTea) {
                // The second sink takes one flat object: category keys first, then metric keys,
                // which win on clashes, plus extra as a string. For a time-cost event this yields
                // scene, sub_scene, start_type, end_type, foreground_cost, total_cost and extra.
                val paramsForDoubleSend = JSONObject()
                //1 合并category和metric
                JsonUtils2.mergeJson(paramsForDoubleSend, event.category)
                JsonUtils2.mergeJson(paramsForDoubleSend, event.metric)
                //2 拼装extra
                paramsForDoubleSend.putOpt("extra", event.extra.toString())
                //3 上报
                com.ss.android.common.b.a.onEventV3(service, paramsForDoubleSend);
            }
        } else {
            StatLogger.error("*** doReportByConfig,switch ($service) off !  drop this event: $event \n")
        }
    }

    fun flushCachedEvents() {
        // Only does anything after init; UserStat.init calls it right after setting the flag.
        if (ConfigManager.initialized.get()) {
            StatLogger.info("** flushCachedEvent, cached event size = " + cachedEvents.size)
            // Taken one at a time until none is left, so an event cached during the flush is sent
            // too. Events reported after init skip the cache.
            while (cachedEvents.isNotEmpty()) {
                doReportByConfig(cachedEvents.removeAt(0))
            }
        } else {
            StatLogger.error("** flushCachedEvent fail, SDK has not init ! (Should NEVER reach here!)")
        }
    }


    /**
     * category holds the dimension fields and metric the numeric values. Either may be null, as
     * may extra.
     */
    internal data class MonitorEvent(
        val serviceName: String,
        val category: JSONObject?,
        val metric: JSONObject?,
        val extra: JSONObject?,
    )
}
