/*
 * Timed event contract: start/end times plus start, success and failure reports.
 */
package com.dallaren.quality.core

internal interface TimedEventSink: EndTimeListener, StartTimeListener {
    fun onStart(params: Map<String, Any?>?)
    fun onSuccess(params: Map<String, Any?>?)
    fun onFailure(errNo: Int, errTips: String, params: Map<String, Any?>?)
}
