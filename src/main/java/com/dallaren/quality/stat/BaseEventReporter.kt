/*
 * Adapts a QualityEvent to the MapEventSink interface. Each send method passes the caller's map
 * through the subclass's buildParams and forwards the result to the wrapped event. buildParams
 * always receives the event's start time, which is whatever setStartTime last stored.
 */
package com.dallaren.quality.stat

import com.dallaren.quality.core.MapEventSink
import com.dallaren.quality.core.QualityEvent

internal abstract class BaseEventReporter(eventName: String) :  MapEventSink {

    private val eventSink = QualityEvent(eventName)

    override fun setStartTime(startTime: Long) {
        eventSink.startTime = startTime
    }


    override fun sendSelfDuration(duration: Long, extraParams: Map<String, Any?>?) {
        eventSink.sendSelfDuration(duration, buildParams(eventSink.startTime, extraParams))
    }

    override fun sendTag(tag: String?, extraParams: Map<String, Any?>?) {
        eventSink.sendTag(tag, buildParams(eventSink.startTime, extraParams))
    }

    override fun send(params: Map<String, Any?>?) {
        eventSink.send(buildParams(eventSink.startTime, params))
    }

    override fun sendError(errorCode: Int, errorMessage: String?, params: Map<String, Any?>?) {
        eventSink.sendError(errorCode, errorMessage, buildParams(eventSink.startTime, params))
    }

    /**
     * Subclasses return the complete parameter map to send; map may be null, and time is the
     * event's start time.
     */
    abstract fun buildParams(time: Long, map: Map<String, Any?>?): Map<String, Any?>

}
