/*
 * Sends a push_click event carrying the message id and push source, and silently skips the report
 * when no tracker delegator is available.
 */
package com.dallaren.android.eb.push

import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import org.json.JSONObject

object AppPushHolder {

    /** Reports a click on a push notification. */
    fun track(messageId: String, pushSource: String) {
        getGGLTrackerManagerDelegator()?.let { tracker ->
            val params = JSONObject()
            params.put("message_id", messageId)
            params.put("push_source", pushSource)
            tracker.onEvent("push_click", params)
        }
    }
}
