/*
 * A singleton that forwards tracking calls unchanged to the IPrekTracker returned by impl. Header
 * getters return whatever the delegate returns. The two onEventV3 overloads differ by parameter
 * type, and each passes its Boolean straight through.
 */
package com.selrirex.android.monitor.api

import android.os.Bundle
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.tracker.CustomHeader
import com.selrirex.android.monitor.api.tracker.IPrekTracker
import com.selrirex.android.monitor.api.tracker.TrackEvent
import org.json.JSONException
import org.json.JSONObject

object PrekTrackDelegate:IPrekTracker {

    /**
     * Resolved when the object is first accessed. The !! turns a missing implementation into an
     * exception at that point.
     */
    private val delegate = impl<IPrekTracker>()!!

    /**
     * Returns the delegate's Bundle as is, so changes made by the caller affect whatever object
     * the delegate handed out.
     */
    override fun getHeader(): Bundle = delegate.getHeader()

    override fun getCustomHeader(): CustomHeader = delegate.getCustomHeader()

    /**
     * JSONException from the delegate is not caught here, and the annotation declares it for Java
     * callers.
     */
    @Throws(JSONException::class)
    override fun monitorStatusAndEvent(event: String, params: JSONObject) {
        delegate.monitorStatusAndEvent(event, params)
    }

    override fun onEventV3(event: String, params: TrackEvent?, force: Boolean) {
        delegate.onEventV3(event, params, force)
    }

    override fun onEventV3(event: String, params: JSONObject, enableMonitor: Boolean) {
        delegate.onEventV3(event, params, enableMonitor)
    }

    override fun updateLogCommonParams(isLogin: Boolean) {
        delegate.updateLogCommonParams(isLogin)
    }
}
