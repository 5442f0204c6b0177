/*
 * Singleton facade that gives callers the registered ITrackerManager service without a lookup of
 * their own. Every method passes its arguments unchanged to that one implementation.
 */
package com.ss.android.ex.event.api

import com.bytedance.news.common.service.manager.ext.impl

import org.json.JSONObject

object TrackerManagerDelegator: ITrackerManager {

    /**
     * Resolved once at object initialization; if no implementation is registered, the !! throws
     * and every later use of this object fails.
     */
    private val delegate: ITrackerManager = impl(ITrackerManager::class)!!

    override fun slardarTrackEvent(
        serviceName: String,
        status: Int,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        delegate.slardarTrackEvent(serviceName, status, category, metric, extraLog)
    }

    override fun teaTrackEvent(serviceName: String, params: JSONObject?) {
        delegate.teaTrackEvent(serviceName, params)
    }

    override fun teaTrackEvent(
        serviceName: String,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        delegate.teaTrackEvent(serviceName, category, metric, extraLog)
    }

    /**
     * Overrides inherit the interface's default arguments, so an omitted status arrives here as 0
     * and omitted parts as null before being forwarded.
     */
    override fun trackEvent(
        serviceName: String,
        status: Int,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        delegate.trackEvent(serviceName, status, category, metric, extraLog)
    }

}
