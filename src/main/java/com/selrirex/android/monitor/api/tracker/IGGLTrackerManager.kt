/*
 * Declares a tracker service whose shorthand methods fix a subject and forward to one of two
 * onEvent overloads. GGLTrackerManagerDelegator exposes the implementation that impl resolves, as
 * a top-level value.
 */
package com.selrirex.android.monitor.api.tracker

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ext.impl
import org.json.JSONObject

interface IGGLTrackerManager: IService {

    fun onEvent(event: String, params: JSONObject = JSONObject(), subject: GGLTrackerSubject = GGLTrackerSubject.GGLTrackerSubjectNone)

    fun onEventEF(event: String, params: JSONObject = JSONObject()) = onEvent(event, params, GGLTrackerSubject.GGLTrackerSubjectChinese)

    fun onEventEY(event: String, params: JSONObject = JSONObject()) = onEvent(event, params, GGLTrackerSubject.GGLTrackerSubjectEnglish)

    /**
     * Unlike EF and EY, this forwards to the five-argument overload, passing params as the
     * category together with metric and extraLog.
     */
    fun onEventER(event: String, params: JSONObject = JSONObject(), metric: JSONObject? = null, extraLog: JSONObject? = null) = onEvent(event, params, metric, extraLog, GGLTrackerSubject.GGLTrackerSubjectMind)

    fun onEvent(event: String, category: JSONObject, metric: JSONObject?, extraLog: JSONObject?, subject: GGLTrackerSubject)
}

val GGLTrackerManagerDelegator = impl<IGGLTrackerManager>()
