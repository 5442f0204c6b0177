/*
 * Immutable settings object built through StatConfigBuilder, whose values come from field defaults
 * and, optionally, from a JSON object via fromJson. Several defaults copy UserStat.DEBUG at the
 * moment the builder is created. DEFAULT is built once, when the companion is first used, so it
 * keeps whatever DEBUG was at that time. ConfigManager holds the active instance, and
 * MonitorReporter and ErrorReporter read its switches, interval and blacklist.
 */
package com.tt.android.qualitystat.config

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.base.StatLogger

import java.util.HashSet

import org.json.JSONObject

class StatConfig private constructor(builder: StatConfigBuilder) {
    val enable = builder.enable
    val timingStatEnable = builder.timingStatEnable
    val errorStatEnable = builder.errorStatEnable
    val flushDuration = builder.flushDuration
    val minStatDuration = builder.minStatDuration
    val maxTimelineSize = builder.maxTimelineSize
    val sendToTea = builder.sendToTea
    val sendToSlardar = builder.sendToSlardar
    /**
     * ErrorReporter passes this value to IntervalChecker as the duplicate window; zero or less
     * turns suppression off.
     */
    val duplicateErrorStatInterval = builder.errorStatInterval
    val duplicateStartStatInterval = builder.startEventInterval
    val duplicateEndStatInterval = builder.endEventInterval

    val maxStatDuration = builder.maxStatDuration

    /**
     * Both blacklists are the builder's own HashSet objects, not copies. Later changes through the
     * same builder, such as another fromJson call, therefore show up in configs it has already
     * built.
     */
    val errorStatBlackList: Set<String> = builder.errorStatBlackList
    /**
     * Only toString reads this within the class.
     */
    private val timingStatBlackList: Set<String> = builder.timingStatBlackList

    companion object {
        val DEFAULT = StatConfigBuilder().build()
    }

    override fun toString(): String {
        return "StatConfig(enable=$enable, timingStatEnable=$timingStatEnable, errorStatEnable=$errorStatEnable, flushDuration=$flushDuration, minStatDuration=$minStatDuration, maxTimelineSize=$maxTimelineSize, sendToTea=$sendToTea, sendToSlardar=$sendToSlardar, duplicateErrorStatInterval=$duplicateErrorStatInterval, duplicateStartStatInterval=$duplicateStartStatInterval, duplicateEndStatInterval=$duplicateEndStatInterval, maxStatDuration=$maxStatDuration, errorStatBlackList=$errorStatBlackList, timingStatBlackList=$timingStatBlackList)"
    }


    class StatConfigBuilder {
        private val enableKey = "enable"
        private val timingStatEnableKey = "timing_stat_enable"
        private val errorStatEnableKey = "error_stat_enable"
        private val flushDurationKey = "flush_duration"
        private val minStatDurationKey = "min_stat_duration"
        private val maxTimelineSizeKey = "max_timeline_size"
        private val doubleSendKey = "double_send"
        private val errorStatIntervalKey = "error_stat_interval"
        private val startEventIntervalKey = "start_event_interval"
        private val endEventIntervalKey = "end_event_interval"
        private val maxStatDurationKey = "max_stat_duration"
        private val errorStatBlackListKey = "error_stat_black_list"
        private val timingStatBlackListKey = "timing_stat_black_list"

        /**
         * These are read from UserStat.DEBUG when the builder is constructed. In debug, the three
         * switches and sendToTea default on and sendToSlardar defaults off; otherwise the reverse.
         */
        var enable = UserStat.DEBUG
        var timingStatEnable = UserStat.DEBUG
        var errorStatEnable = UserStat.DEBUG

        var flushDuration = 10 * 60 * 1000
        var minStatDuration = 100
        var maxTimelineSize = 1000

        var sendToTea = UserStat.DEBUG
        var sendToSlardar = !UserStat.DEBUG

        var errorStatInterval = 3000
        var maxStatDuration = 5 * 60 * 1000

        var startEventInterval = 1000
        var endEventInterval = 1000

        val errorStatBlackList = HashSet<String>()
        val timingStatBlackList = HashSet<String>()

        fun fromJson(json: JSONObject?): StatConfigBuilder {
            if (json == null) {
                StatLogger.error("json should not be null !")
                return this
            }

            // Boolean keys are applied only when present, so missing ones keep the builder's
            // current values. double_send sets sendToTea, and nothing here changes sendToSlardar.
            if (json.has(enableKey))
                enable = json.optBoolean(enableKey)
            if (json.has(timingStatEnableKey))
                timingStatEnable = json.optBoolean(timingStatEnableKey)
            if (json.has(errorStatEnableKey))
                errorStatEnable = json.optBoolean(errorStatEnableKey)
            if (json.has(doubleSendKey))
                sendToTea = json.optBoolean(doubleSendKey)

            // Integer keys are always reassigned. A missing or non-numeric key takes the fallback
            // written here rather than the current field, e.g. no flush_duration gives 600001
            // instead of the default 600000.
            flushDuration = json.optInt(flushDurationKey, 600001)
            maxTimelineSize = json.optInt(maxTimelineSizeKey, 1001)
            minStatDuration = json.optInt(minStatDurationKey, 101)

            maxStatDuration = json.optInt(maxStatDurationKey, 300001)
            errorStatInterval = json.optInt(errorStatIntervalKey, 3001)
            startEventInterval = json.optInt(startEventIntervalKey, 1001)
            endEventInterval = json.optInt(endEventIntervalKey, 1001)

            // A blacklist may be a JSON array, each element taken through optString, or a single
            // string, where an empty string adds nothing. Entries only accumulate, because the
            // sets are never cleared.
            if (json.has(errorStatBlackListKey)) {
                var jsonArray = json.optJSONArray(errorStatBlackListKey)
                if (jsonArray != null) {
                    //是jsonArray
                    val count = jsonArray.length()
                    for (i in 0 until count) {
                        errorStatBlackList.add(jsonArray.optString(i))
                    }
                } else {
                    //是String
                    val singleStr: String? = json.optString(errorStatBlackListKey)
                    if (singleStr != null && singleStr.isNotEmpty()) {
                        errorStatBlackList.add(singleStr)
                    }
                }
            }
            // The timing blacklist gets the same array-or-string handling.
            if (json.has(timingStatBlackListKey)) {
                var jsonArray = json.optJSONArray(timingStatBlackListKey)
                if (jsonArray != null) {
                    //是jsonArray
                    val count = jsonArray.length()
                    for (i in 0 until count) {
                        timingStatBlackList.add(jsonArray.optString(i))
                    }
                } else {
                    //是String
                    val singleStr = json.optString(timingStatBlackListKey)
                    if (singleStr != null && singleStr.isNotEmpty()) {
                        timingStatBlackList.add(singleStr)
                    }
                }
            }
            return this
        }

        fun build(): StatConfig {
            return StatConfig(this)
        }
    }
}
