/*
 * Reports visible events through the global GGL tracker at most once per resume cycle.
 * pendingEvents holds events last seen in state 4. reportedEvents holds events sent since the last
 * onResume; onResume clears it and resends every pending event.
 */
package com.selrirex.android.monitor.api.tracker

import org.json.JSONException
import java.util.concurrent.ConcurrentHashMap

open class EventTracker {
    val pendingEvents = ConcurrentHashMap<String, VisibleEvent>()

    val reportedEvents = ConcurrentHashMap<String, VisibleEvent>()

    @Throws(JSONException::class)
    open fun trackEvent(event: VisibleEvent, playState: Int) {
        // The key is the event name plus the hash of the params text, so the same name with
        // different params gives separate entries; a hash collision would merge them.
        val eventKey = event.event + event.params.toString().hashCode()
        // State 4 reports the event once and keeps it for the next resume
        if (playState == 4) {
            if (!reportedEvents.containsKey(eventKey)) {
                reportedEvents[eventKey] = event
                GGLTrackerManagerDelegator?.onEvent(event.event, event.params)
            }
            pendingEvents[eventKey] = event
        } else {
            // Any other state drops the event from the resend set but does not remove it from
            // reportedEvents.
            pendingEvents.remove(eventKey)
        }
    }

    open fun onResume() {
        reportedEvents.clear()
        for (entry in pendingEvents.entries) {
            val event = entry.value
            val eventKey = event.event + event.params.toString().hashCode()
            reportedEvents[eventKey] = event
            GGLTrackerManagerDelegator?.onEvent(event.event, event.params)
        }
    }
}
