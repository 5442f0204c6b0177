/*
 * Builds tracker events and hands them to TrackerManagerDelegator.trackEvent. Each method catches
 * Exception, so a failed send stays inside this object. track adds scene fields to events;
 * sendEvent posts a JSONObject that is already built. The two inner-event methods tag SDK
 * diagnostics under prek_dev_inner_event, with _inner_event set to error or normal.
 */
package com.dallaren.quality.core

import android.util.Log
import com.dallaren.quality.scene.SceneSession
import com.ss.android.ex.event.api.TrackerManagerDelegator
import org.json.JSONObject

object QualityTracker {
    fun reportInnerError(e: Throwable) {
        try {
            val json = JSONObject()
            json.put("_inner_event", "error")
            // The exception's class is put in as its Class object, not as a name string.
            json.put("p_category", e.javaClass)
            json.put("err_tips", Log.getStackTraceString(e))
            sendEvent("prek_dev_inner_event", json)
        } catch (e: Exception) {
        }
    }
    fun track(
        scene: SceneSession?,
        eventName: String,
        json: JSONObject? = null,
        errNo: Int? = null,
        errTips: String? = null
    ) {
        try {
            val params = json ?: JSONObject()
            if (errNo != null) {
                params.put("err_no", errNo)
            }
            if (errTips != null) {
                params.put("err_tips", errTips)
            }
            // Without a scene, only the caller's json and the error fields are sent: no business,
            // scene or ts fields.
            if (scene == null) {
                TrackerManagerDelegator.trackEvent(
                    eventName,
                    category = params
                )
                return
            }
            val businessParams = ParamRegistry.getBusinessParams(scene)
            val commonParams = scene.commonParams
            // Business params are written first and the scene's common params after them, so for
            // business {a:1} and common {a:2} the event gets a=2. Both overwrite keys from the
            // caller's json, including err_no and err_tips.
            businessParams?.forEach { (k, v) ->
                params.put(k, v)
            }
            commonParams?.forEach { (k, v) ->
                params.put(k, v)
            }
            // Step events and scene success/failure carry duration from the session's elapsed
            // time. Scene start calls onStart and gets no duration, and any other name gets
            // neither.
            when (eventName) {
                "prek_dev_step_start",
                "prek_dev_step_success",
                "prek_dev_step_failure" -> {
                    params.put("duration", scene.elapsedMillis)
                }

                "prek_dev_scene_start" -> {
                    scene.onStart()
                }

                "prek_dev_scene_success",
                "prek_dev_scene_failure" -> {
                    params.put("duration", scene.elapsedMillis)
                }
            }
            // These three are written last, so they override any same-named key from the json,
            // business or common params.
            params.put("business_type", scene.businessType)
            params.put("scene", scene.sceneName)
            params.put("ts", System.currentTimeMillis())
            TrackerManagerDelegator.trackEvent(
                eventName,
                category = params,
            )
        } catch (e: Exception) {
            Log.d("QualityTracker","track quality event failed!")
        }
    }
    fun sendEvent(eventName: String, json: JSONObject) {
        try {
            TrackerManagerDelegator.trackEvent(
                eventName,
                category = json,
            )
        } catch (e: Exception) {
        }
    }
    fun reportInnerEvent(map: Map<String, Any?>?) {
        try {
            val json = JSONObject()
            map?.forEach { (k, v) ->
                json.put(k, v)
            }
            json.put("_inner_event", "normal")
            sendEvent("prek_dev_inner_event", json)
        } catch (e: Exception) {
        }
    }
}
