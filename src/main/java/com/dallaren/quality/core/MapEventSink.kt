/*
 * Event sink fed param maps: plain, tagged, error or self-duration sends, plus a start time.
 */
package com.dallaren.quality.core

internal interface MapEventSink: StartTimeListener {
    fun send(map: Map<String, Any?>?)
    fun sendTag(tag: String?, map: Map<String, Any?>?)
    fun sendError(errNo: Int, errTips: String?, map: Map<String, Any?>?)
    fun sendSelfDuration(duration: Long, map: Map<String, Any?>?)
}
