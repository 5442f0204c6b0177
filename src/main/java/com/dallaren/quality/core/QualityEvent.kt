/*
 * Sends at most one tracker event per instance. Every method does nothing unless it runs on
 * TrackerExecutor's owner thread. The variant methods copy the map, add err_no and err_tips, p_tag
 * or p_self_duration, and then call send. The sent flag then drops any later call on the same
 * instance. send writes p_biz_ts from startTime and ts from the clock after the params, so these
 * two keys override same-named params.
 */
package com.dallaren.quality.core

import org.json.JSONObject

internal class QualityEvent(
    private val eventName: String,
): MapEventSink {
    @JvmField
    var startTime: Long = -1L
    private var sent: Boolean = false

    override fun send(params: Map<String, Any?>?) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        if (sent) return
        sent = true
        val json = JSONObject()
        params?.forEach { (k, v) -> json.put(k, v) }
        json.put("p_biz_ts", startTime)
        json.put("ts", System.currentTimeMillis())
        QualityTracker.sendEvent(eventName, json)
    }

    override fun sendError(errorCode: Int, errTips: String?, params: Map<String, Any?>?) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        val map = params?.toMutableMap() ?: mutableMapOf()
        map.put("err_no", errorCode)
        map["err_tips"] = errTips ?: ""
        send(map)
    }
    override fun setStartTime(startTime: Long) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        // Only the first positive value sticks. A zero or negative value, including the initial
        // -1, can still be replaced.
        if (this.startTime > 0) {
            return
        }
        this.startTime = startTime
    }

    override fun sendSelfDuration(duration: Long, map: Map<String, Any?>?) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        val map = map?.toMutableMap() ?: mutableMapOf()
        map.put("p_self_duration", duration)
        send(map)
    }

    override fun sendTag(tag: String?, map: Map<String, Any?>?) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        val finalMap = map?.toMutableMap() ?: mutableMapOf()
        finalMap.put("p_tag", tag ?: "")
        send(finalMap)
    }
}
