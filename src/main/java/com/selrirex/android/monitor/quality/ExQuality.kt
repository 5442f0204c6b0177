/*
 * Connects IExQuality to the quality-stat library: UserStat, ConfigManager, TimeAxisManager,
 * ErrorReporter and DurationReporter. init builds a StatConfig either from the given settings or,
 * when they are empty, from fixed defaults. Event methods add START, PAUSE and END entries to
 * TimeAxisManager, and the report methods hand off to ErrorReporter or DurationReporter. Most
 * methods return early only when the relevant stat is off and ConfigManager is already
 * initialized, so calls made before initialization still go through. attachBaseContext stores a
 * timestamp that reportColdStartTime uses once and then clears.
 */
package com.selrirex.android.monitor.quality

import com.selrirex.android.monitor.api.quality.IExQuality
import com.google.gson.JsonObject
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.base.DebugUtil
import com.tt.android.qualitystat.base.IntervalChecker
import com.tt.android.qualitystat.base.JsonUtils2
import com.tt.android.qualitystat.base.StatLogger
import com.tt.android.qualitystat.config.ConfigManager
import com.tt.android.qualitystat.config.StatConfig
import com.tt.android.qualitystat.constants.Scene
import com.tt.android.qualitystat.duration.DurationReporter
import com.tt.android.qualitystat.error.ErrorReporter
import com.tt.android.qualitystat.constants.UserScene
import com.tt.android.qualitystat.duration.TimeAxisManager

import org.json.JSONObject
import org.json.JSONTokener

class ExQuality : IExQuality {

    /**
     * A value of 0 means there is no pending cold-start measurement.
     */
    private var appOnCreateTime: Long  = 0

    override fun attachBaseContext() {
        appOnCreateTime = System.currentTimeMillis()
    }

    override fun init(settings: JsonObject) {
        if (settings.entrySet().isNotEmpty()) {
            var settings2 = JSONObject();
            // Each Gson value is written out as text and re-parsed with JSONTokener, so objects,
            // arrays, numbers and strings become org.json values.
            for(p in settings.entrySet()) {
                settings2.put(p.key, JSONTokener(p.value.toString()).nextValue())
            }
            val configBuilder = StatConfig.StatConfigBuilder().fromJson(settings2)
            // This flag is forced to true whatever the settings contain.
            configBuilder.sendToSlardar = true
            UserStat.init(configBuilder.build())
        } else {
            // With empty settings, admin mode flushes every 10,000 ms and every other mode every
            // 600,000 ms.
            val flushDuration = if (AppConfigDelegate.isAdminMode()) {
                10*1000
            } else {
                10*60*1000
            }
            val configBuilder = StatConfig.StatConfigBuilder()
            configBuilder.enable = true
            configBuilder.errorStatEnable = true
            configBuilder.timingStatEnable = true
            configBuilder.sendToSlardar = true
            configBuilder.sendToTea = true

            configBuilder.flushDuration = flushDuration
            UserStat.init(configBuilder.build())
        }
    }

    override fun onEventStart(scene: Scene, eventSettings: JSONObject?) {
        try {

            if (UserStat.DEBUG) {
                DebugUtil.logCaller(scene.scene + "|" + eventSettings);
            }
            // Skips only when timing stats are off and the config is initialized. Before
            // initialization the event is recorded anyway.
            if (!ConfigManager.isTimingStatOn() && ConfigManager.initialized.get()) {
                return
            }
            // The key joins the scene and the settings text. For example, scene "a" with null
            // settings gives "a_null". A START with the same key inside duplicateStartStatInterval
            // only updates currentScene and logs a warning.
            val paramIndex: String = scene.scene + "_" + eventSettings
            val timingInterval = ConfigManager.config.duplicateStartStatInterval
            if (IntervalChecker.isDuplicate(TimeAxisManager.EventType.START.name, paramIndex, timingInterval)) {
                TimeAxisManager.currentScene = scene
                StatLogger.warn("START event interval less than " + timingInterval.toString() + " ms ,and it's same as last event: " + paramIndex)
                return
            }
            // Only a START that passes the duplicate check clears the END key and adds the PAUSE,
            // in that order, before its own START entry.
            IntervalChecker.clearKey(TimeAxisManager.EventType.END.name)
            // Pause 前一个场景，前一个场景定义为 System.Event
            TimeAxisManager.addEvent(TimeAxisManager.EventType.PAUSE, UserScene.System.Event)
            TimeAxisManager.currentScene = scene
            TimeAxisManager.addEvent(TimeAxisManager.EventType.START, scene, eventSettings)
        } catch (e: Throwable) {
            // Any Throwable is caught here. Only a non-null message is logged, so an exception
            // without a message leaves no log.
            e.message?.let { LogDelegator.e("ExQuality", it) }
        }
    }

    override fun onEventEnd(scene: Scene, eventSettings: JSONObject?) {
        try {
            if (UserStat.DEBUG) {
                DebugUtil.logCaller(scene.scene + "|" + eventSettings);
            }
            if (!ConfigManager.isTimingStatOn() && ConfigManager.initialized.get()) {
                return
            }
            TimeAxisManager.addEndEvent(scene, eventSettings)
        } catch (e: Throwable) {
            e.message?.let { LogDelegator.e("ExQuality", it) }
        }
    }

    override fun reportColdStartTime(login: Boolean) {
        // Reports once per attachBaseContext, because the timestamp is zeroed afterwards and a
        // second call reports nothing. Example: attaching at 1,000 and calling at 4,500 reports
        // 3,500 ms with the login flag.
        if (appOnCreateTime > 0) {
            val params = JSONObject()
            params.put("login", login)
            reportTimeCost(UserScene.Boot.Coldstart, (System.currentTimeMillis() - appOnCreateTime).toInt(), params)
        }
        appOnCreateTime = 0
    }

    override fun reportError(scene: Scene, from: String, isNetwork: Boolean, msg: String, params: JSONObject) {
        val errType = if (isNetwork) "Network" else "Other"
        if (UserStat.DEBUG) {
            DebugUtil.logCaller(scene.scene + "|" + from + "|" + errType + "|" + msg + "|" + params);
        }
        if (!ConfigManager.isErrorStatOn() && ConfigManager.initialized.get()) {
            return
        }
        // error_reason is added to a fresh object filled by mergeJson, not to the caller's params.
        val newParams = JSONObject()
        JsonUtils2.mergeJson(newParams, params)
        newParams.putOpt("error_reason", msg)
        ErrorReporter.report(scene, from, errType, newParams)
    }

    override fun reportTimeCost(scene: Scene, duration: Int, params: JSONObject) {
        if (UserStat.DEBUG) {
            DebugUtil.logCaller(scene.scene + "(cost " + duration + " ms)|" + params);
        }
        if (!ConfigManager.isTimingStatOn() && ConfigManager.initialized.get()) {
            return
        }
        // The duration is passed on unchanged, with START and END as its event types.
        DurationReporter.report(scene, duration, TimeAxisManager.EventType.START, TimeAxisManager.EventType.END, params)
    }

    override fun onEventEndWithError(scene: Scene, from: String, isNetwork: Boolean, msg: String, params: JSONObject) {
        if (UserStat.DEBUG) {
            DebugUtil.logCaller(scene.scene + "|" + msg + "|" + params);
        }
        val newParams = JSONObject()
        JsonUtils2.mergeJson(newParams, params)
        newParams.putOpt("error_reason", msg)
        // 如果没有对应的START事件，则不上报错误事件
        if (ConfigManager.isErrorStatOn() || !ConfigManager.initialized.get()) {
            if (TimeAxisManager.isStartPendingFor(scene)) {
                val errType = if (isNetwork) "Network" else "Other"
                ErrorReporter.report(scene, from, errType, newParams)
            } else {
                StatLogger.warn("No matched START event , Ignore this error: $msg")
            }
        }
        // The END entry is added even when the error was dropped for lack of a matching START.
        if (ConfigManager.isTimingStatOn() || !ConfigManager.initialized.get()) {
            TimeAxisManager.addEndEvent(scene, newParams)
        }
    }

    override fun setDebug(debug: Boolean) {
        UserStat.DEBUG = debug
    }
}
