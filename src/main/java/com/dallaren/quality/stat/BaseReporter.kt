/*
 * Wraps a TimedEvent with start, success and failure callbacks and lets subclasses shape the
 * parameters through buildParams. onStart passes the sink's start time, while onSuccess and
 * onFailure pass its end time, so those times should be set before the matching callback.
 */
package com.dallaren.quality.stat

import com.dallaren.quality.core.TimedEvent

internal abstract class BaseReporter(
    protected val sink: TimedEvent
) : Reporter {
    override fun setStartTime(startTime: Long) {
        sink.startTime = startTime
    }

    override fun setEndTime(endTime: Long) {
        sink.endTime = endTime
    }

    override fun onStart(map: Map<String, Any?>?) {
        sink.onStart(buildParams(sink.startTime, map))
    }

    /**
     * Adds the given time to the sink's excluded duration; it is open, so subclasses may change
     * this.
     */
    open fun recordFailure(time: Long) {
        sink.addExcludedDuration(time)
    }

    override fun onSuccess(map: Map<String, Any?>?) {
        sink.onSuccess(buildParams(sink.endTime, map))
    }

    override fun onFailure(errorCode: Int, errorMessage: String, map: Map<String, Any?>?) {
        sink.onFailure(errorCode, errorMessage, buildParams(sink.endTime, map))
    }


    abstract fun buildParams(time: Long, map: Map<String, Any?>?): Map<String, Any?>

}
