/*
 * Declares an event-logging service: it updates common params on login change, sends v3 events
 * from raw JSON or a TrackEvent with optional monitoring, and exposes the header as a Bundle or as
 * a CustomHeader.
 */
package com.selrirex.android.monitor.api.tracker

import android.os.Bundle
import com.bytedance.news.common.service.manager.IService
import org.json.JSONException
import org.json.JSONObject

interface IPrekTracker : IService {
    fun updateLogCommonParams(isLogin: Boolean)
    @Throws(JSONException::class)
    fun monitorStatusAndEvent(event: String, params: JSONObject)
    fun onEventV3(event: String, params: JSONObject = JSONObject(), enableMonitor: Boolean = false)
    fun onEventV3(event: String, trackEvent: TrackEvent?, enableAutoParam: Boolean)
    fun getHeader(): Bundle
    fun getCustomHeader(): CustomHeader
}
