package com.selrirex.android.monitor.quality

import com.selrirex.android.monitor.api.quality.IExQuality
import com.google.gson.JsonObject
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.tt.android.qualitystat.config.b
import com.tt.android.qualitystat.a_2
import com.tt.android.qualitystat.base.c
import com.tt.android.qualitystat.base.e
import com.tt.android.qualitystat.constants.UserScene
import com.tt.android.qualitystat.duration.TimeAxisManager

import org.json.JSONObject

class ExQuality : IExQuality {

    /**
     * 0 means no cold start is pending; attachBaseContext sets it and reportColdStartTime clears
     * it.
     */
    private var appOnCreateTime: Long  = 0

    override fun attachBaseContext() {
        appOnCreateTime = System.currentTimeMillis()
    }

    override fun init(settings: JsonObject?) {
        // Null or empty settings fall to the fixed defaults below.
        if (settings != null && settings.entrySet().isNotEmpty()) {
            var settings2 = JSONObject();
            for(p in settings.entrySet()) {
                settings2.put(p.key, p.value)
            }
            val configBuilder = b.a().bR(settings2)
            configBuilder.efH = true
            a_2.a(configBuilder.aLt())
        } else {
            // Flush period in ms: 10,000 in admin mode, 600,000 otherwise.
            val flushDuration = if (AppConfigDelegate.isAdminMode()) {
                10*1000
            } else {
                10*60*1000
            }
            val configBuilder = b.a()
            configBuilder.efA = true
            configBuilder.efC = true
            configBuilder.efB = true
            configBuilder.efH = true
            configBuilder.efG = true

            configBuilder.efD = flushDuration
            a_2.a(configBuilder.aLt())
        }
    }

    override fun onEventStart(scene: com.tt.android.qualitystat.constants.a, eventSettings: JSONObject) {
        try {

            if (a_2.DEBUG) {
                e.ba(scene.getScene() + "|" + eventSettings);
            }
            // Dropped only when aLq() is false and cKF is set; with cKF unset every event passes.
            if (!com.tt.android.qualitystat.a.a.aLq() && com.tt.android.qualitystat.a.a.cKF.get()) {
                return
            }
            // The key includes the settings text, so the same scene with different settings is not
            // a duplicate.
            val paramIndex: String = scene.getScene() + "_" + eventSettings
            val timingInterval = com.tt.android.qualitystat.a.a.eeW.efg
            // A repeated START within timingInterval ms only updates efQ and logs; no new START is
            // recorded.
            if (com.tt.android.qualitystat.base.a.g(TimeAxisManager.EventType.START.name, paramIndex, timingInterval)) {
                TimeAxisManager.efQ = scene
                c.w("START event interval less than " + timingInterval.toString() + " ms ,and it's same as last event: " + paramIndex)
                return
            }
            // Order matters: close END, pause System.Event, then set efQ before starting the new
            // scene.
            com.tt.android.qualitystat.base.a.sd(TimeAxisManager.EventType.END.name)
            // Pause 前一个场景，前一个场景定义为 System.Event
            TimeAxisManager.a(TimeAxisManager.EventType.PAUSE, UserScene.System.Event)
            TimeAxisManager.efQ = scene
            TimeAxisManager.a(TimeAxisManager.EventType.START, scene, eventSettings)
        } catch (e: Throwable) {
            // Every Throwable is swallowed; it is logged only when it has a message.
            e.message?.let { LogDelegator.e("ExQuality", it) }
        }
    }

    override fun onEventEnd(scene: com.tt.android.qualitystat.constants.a, eventSettings: JSONObject) {
        try {
            if (a_2.DEBUG) {
                e.ba(scene.getScene() + "|" + eventSettings);
            }
            if (!com.tt.android.qualitystat.a.a.aLq() && com.tt.android.qualitystat.a.a.cKF.get()) {
                return
            }
            TimeAxisManager.a(scene, eventSettings)
        } catch (e: Throwable) {
            e.message?.let { LogDelegator.e("ExQuality", it) }
        }
    }

    override fun reportColdStartTime(login: Boolean) {
        if (appOnCreateTime > 0) {
            val params = JSONObject()
            params.put("login", login)
            // Example: created at 1,000, now 3,500 gives 2,500 ms.
            reportTimeCost(UserScene.Boot.Coldstart, (System.currentTimeMillis() - appOnCreateTime).toInt(), params)
        }
        // Reset unconditionally, so a second call without a new attachBaseContext reports nothing.
        appOnCreateTime = 0
    }

    override fun reportError(scene: com.tt.android.qualitystat.constants.a, from: String, isNetwork: Boolean, msg: String, params: JSONObject?) {
        val errType = if (isNetwork) "Network" else "Other"
        if (a_2.DEBUG) {
            e.ba(scene.getScene() + "|" + from + "|" + errType + "|" + msg + "|" + params);
        }
        // Errors use the aLp() gate, not aLq() like the timing calls.
        if (!com.tt.android.qualitystat.a.a.aLp() && com.tt.android.qualitystat.a.a.cKF.get()) {
            return
        }
        val newParams = JSONObject()
        com.tt.android.qualitystat.base.b.o(newParams, params)
        // error_reason goes into a fresh object, never into the caller's params.
        newParams.putOpt("error_reason", msg)
        com.tt.android.qualitystat.b.a.a(scene, from, errType, newParams)
    }

    override fun reportTimeCost(scene: com.tt.android.qualitystat.constants.a, duration: Int, params: JSONObject?) {
        if (a_2.DEBUG) {
            e.ba(scene.getScene() + "(cost " + duration + " ms)|" + params);
        }
        if (!com.tt.android.qualitystat.a.a.aLq() && com.tt.android.qualitystat.a.a.cKF.get()) {
            return
        }
        com.tt.android.qualitystat.duration.b.a(scene, duration, TimeAxisManager.EventType.START, TimeAxisManager.EventType.END, params)
    }

    override fun onEventEndWithError(scene: com.tt.android.qualitystat.constants.a, from: String, isNetwork: Boolean, msg: String, params: JSONObject?) {
        if (a_2.DEBUG) {
            e.ba(scene.getScene() + "|" + msg + "|" + params);
        }
        val newParams = JSONObject()
        com.tt.android.qualitystat.base.b.o(newParams, params)
        newParams.putOpt("error_reason", msg)
        // 如果没有对应的START事件，则不上报错误事件
        if (com.tt.android.qualitystat.a.a.aLp() || !com.tt.android.qualitystat.a.a.cKF.get()) {
            if (TimeAxisManager.b(scene)) {
                val errType = if (isNetwork) "Network" else "Other"
                com.tt.android.qualitystat.b.a.a(scene, from, errType, newParams)
            } else {
                c.w("No matched START event , Ignore this error: $msg")
            }
        }
        if (com.tt.android.qualitystat.a.a.aLq() || !com.tt.android.qualitystat.a.a.cKF.get()) {
            // END is recorded with newParams, so it carries error_reason.
            TimeAxisManager.a(scene, newParams)
        }
    }

    override fun setDebug(debug: Boolean) {
        a_2.DEBUG = debug
    }
}
