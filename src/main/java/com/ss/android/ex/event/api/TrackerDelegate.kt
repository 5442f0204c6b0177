/*
 * Singleton that hands Slardar reporting, Tea reporting and sampling checks, unchanged, to the
 * registered ITracker service implementation.
 */
package com.ss.android.ex.event.api

import com.bytedance.news.common.service.manager.ext.impl

import org.json.JSONObject

object TrackerDelegate: ITracker {

    /**
     * Looked up once when the object initializes; if nothing is registered, the !! throws and the
     * object cannot be initialized.
     */
    private val delegate: ITracker = impl(ITracker::class)!!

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

    override fun isSample(event: String): Boolean {
        return delegate.isSample(event)
    }
}
