/*
 * Tracks one timed operation from its start to a single success or failure. Each report is sent as
 * a new QualityEvent using one of the three names given to the constructor. Start and end times
 * come in separately through the listener methods. Every mutator is ignored unless it runs on
 * TrackerExecutor's owner thread. An outcome is sent only after onStart and only once; a rejected
 * outcome becomes an inner event carrying a category code.
 */
package com.dallaren.quality.core

internal class TimedEvent(
    private val startEventName: String,
    private val successEventName: String,
    private val failedEventName: String,
) : TimedEventSink {
    private val commonParamsHolder = CommonParams()
    val commonParams: Map<String, Any?> get() = commonParamsHolder.getCommonParams()

    @JvmField
    var startTime: Long = 0L
    @JvmField
    var endTime: Long = 0L
    private var isStart: Boolean = false
    private var isEnd: Boolean = false
    private var excludeDuration: Long = 0L
    override fun setStartTime(startTime: Long) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        // Only the first positive start time sticks; 0 means not yet set.
        if (this.startTime > 0) {
            return
        }
        this.startTime = startTime
    }
    override fun setEndTime(endTime: Long) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        if (this.endTime > 0) {
            return
        }
        this.endTime = endTime
    }
    override fun onStart(params: Map<String, Any?>?) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        if (isStart) {
            return
        }
        isStart = true
        // Caller params are put after the common ones, so the caller's value wins when keys clash.
        val finalParams = mutableMapOf<String, Any?>().apply {
            putAll(commonParams)
            putAll(params ?: emptyMap())
        }
        QualityEvent(startEventName).apply {
            // The start event's p_biz_ts is this startTime, which is 0 if setStartTime has not run
            // yet.
            setStartTime(startTime)
            send(finalParams)
        }
    }
    // Rejection categories: "1" not started, "2" already ended, "3" start after end
    private fun canReport(params: Map<String, Any?>?, success: Boolean): Boolean {
        if (!isStart) {
            reportReject(params, success, "1")
            return false
        }
        if (isEnd) {
            reportReject(params, success, "2")
            return false
        }
        // Worked example: startTime 1000 with endTime still 0 gives 1000 > 0, so an outcome
        // reported before setEndTime is rejected with code "3". setEndTime therefore has to come
        // before onSuccess or onFailure.
        if (startTime > endTime) {
            reportReject(params, success, "3")
            return false
        }
        return true
    }
    private fun reportReject(params: Map<String, Any?>?, success: Boolean, code: String) {
        val paramsMap = params?.toMutableMap() ?: mutableMapOf()
        paramsMap.put("event", if (success) successEventName else failedEventName)
        paramsMap.put("p_category", code)
        QualityTracker.reportInnerEvent(paramsMap)
    }
    override fun onSuccess(params: Map<String, Any?>?) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        if (!canReport(params, true)) {
            return
        }
        // isEnd is set before sending, so a second onSuccess or onFailure is rejected with code
        // "2".
        isEnd = true
        val finalParams = mutableMapOf<String, Any?>().apply {
            putAll(commonParams)
            putAll(params ?: emptyMap())
            // Worked example: start 1000, end 1600, excluded 100 gives p_self_duration 500. It is
            // put after the caller params, so it overrides a caller key of the same name.
            put("p_self_duration", getSelfDuration())
            if (excludeDuration != 0L) {
                put("p_exclude_duration", excludeDuration)
            }
        }
        QualityEvent(successEventName).apply {
            // Outcome events use endTime as their p_biz_ts.
            setStartTime(endTime)
            send(finalParams)
        }
    }
    override fun onFailure(errorCode: Int, errTips: String, params: Map<String, Any?>?) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        if (!canReport(params, false)) {
            return
        }
        isEnd = true
        val finalParams = mutableMapOf<String, Any?>().apply {
            putAll(commonParams)
            putAll(params ?: emptyMap())
            put("p_self_duration", getSelfDuration())
            if (excludeDuration != 0L) {
                put("p_exclude_duration", excludeDuration)
            }
            put("err_no", errorCode)
            put("err_tips", errTips)
        }
        QualityEvent(failedEventName).apply {
            this.setStartTime(endTime)
            send(finalParams)
        }
    }
    /**
     * Adds to a running total. A negative d lowers it, and a net total of zero leaves out
     * p_exclude_duration.
     */
    fun addExcludedDuration(d: Long) {
        if (!TrackerExecutor.isOwnerThread()) {
            return
        }
        excludeDuration += d
    }

    private fun getSelfDuration(): Long {
        return endTime - startTime - excludeDuration
    }
}
