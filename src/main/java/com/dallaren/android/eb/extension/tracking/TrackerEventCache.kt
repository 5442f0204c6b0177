/*
 * Reports visible events at most once per key between resumes, and keeps the latest event for each
 * key as pending until a type 1 call removes it.
 */
package com.dallaren.android.eb.extension.tracking

import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.selrirex.android.monitor.api.tracker.VisibleEvent

class TrackerEventCache : BlockTracker() {

    /**
     * Stays false until onResume, so earlier events are only kept pending and are not reported
     * here.
     */
    var enabled = false

    override fun trackEvent(visibleEvent: VisibleEvent, type: Int) {
        // The key is the event name plus the hash of its params text, e.g. "show" with hash 123
        // gives "show123".
        val eventKey: String =
            visibleEvent.event + visibleEvent.params.toString().hashCode()
        if (type == 1) {
            pendingEvents.remove(eventKey)
        } else {
            if (!reportedEvents.containsKey(eventKey) && enabled) {
                reportedEvents[eventKey] = visibleEvent
                GGLTrackerManagerDelegator?.onEvent(
                    visibleEvent.event,
                    visibleEvent.params
                )
            }
            pendingEvents[eventKey] = visibleEvent
        }
    }

    // Resets the cache without running the base class's onResume
    override fun onResume() {
        enabled = true
        reportedEvents.clear()
        pendingEvents.clear()
    }

    // Runs the base class's onResume, which the override above skips
    fun callSuperOnResume() {
        super.onResume()
    }
}
