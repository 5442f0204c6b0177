/*
 * Public entry points that turn reporting calls into tasks on TrackerExecutor. Every entry point
 * goes through dispatchWithTimestamp, which reads System.currentTimeMillis() on the calling thread
 * and hands that value to the task, so the time reflects the call rather than when the task runs.
 * Each task checks the event's runtime type (StartTimeListener, EndTimeListener, TimedEventSink)
 * and does nothing when it does not match. Null events are dropped before anything is queued.
 * Config and per-business params are written into ParamRegistry through the same posting path.
 */
package com.dallaren.quality.stat

import com.dallaren.quality.ErrorCode2
import com.dallaren.quality.config.QualityConfig
import com.dallaren.quality.core.EndTimeListener
import com.dallaren.quality.core.MapEventSink
import com.dallaren.quality.core.ParamRegistry
import com.dallaren.quality.core.QualityEvent
import com.dallaren.quality.core.StartTimeListener
import com.dallaren.quality.core.TimedEventSink
import com.dallaren.quality.core.TrackerExecutor

/**
 * 事件上报入口。
 *
 * dispatchWithTimestamp：在调用线程记录时间戳，再异步到上报线程执行
 */
object StatReporter {

    /**
     * 记录起始时间戳。
     */
    fun markStart(bizTs: Long, quality: QualityStat?) {
        if (quality == null) return
        // The caller's bizTs becomes the start time; the timestamp captured by
        // dispatchWithTimestamp is ignored by this task.
        dispatchWithTimestamp {
            if (quality is StartTimeListener) {
                quality.setStartTime(bizTs)
            }
        }
    }

    /**
     * 记录结束时间戳。
     */
    fun markEnd(bizTs: Long, quality: QualityStat?) {
        if (quality == null) return
        // As in markStart, the caller's bizTs is used, not the dispatch timestamp.
        dispatchWithTimestamp {
            if (quality is EndTimeListener) {
                quality.setEndTime(bizTs)
            }
        }
    }

    /**
     * Task for markStartWithParams: records the dispatch time as the start, then fires the start
     * event with startParams, in that order.
     */
    private class SetStartAndSend(private val event: QualityStat, private val startParams: Map<String, Any?>?) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            if (event is TimedEventSink) {
                event.setStartTime(bizTs)
                event.onStart(startParams)
            }
        }
    }

    /**
     * Unlike markStart, the start time here is the moment of this call, not a value supplied by
     * the caller.
     */
    fun markStartWithParams(quality: QualityStat?, startParams: Map<String, Any?>?) {
        if (quality == null) return
        dispatchWithTimestamp(SetStartAndSend(quality, startParams))
    }

    /**
     * Task for markEndWithParams: records the dispatch time as the end before onSuccess is called.
     */
    private class SetStartAndSendSelfDuration(
        private val event: QualityStat,
        private val successParams: Map<String, Any?>?
    ) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            if (event is TimedEventSink) {
                event.setEndTime(bizTs)
                event.onSuccess(successParams)
            }
        }
    }

    fun markEndWithParams(quality: QualityStat?, successParams: Map<String, Any?>?) {
        if (quality == null) return
        dispatchWithTimestamp(SetStartAndSendSelfDuration(quality, successParams))
    }

    private class SendEvent(
        private val event: QualityStat,
        private val params: Map<String, Any?>?
    ) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            if (event is MapEventSink) {
                event.setStartTime(bizTs)
                event.send(params)
            }
        }
    }

    private class SendEventDuration(
        private val event: QualityStat,
        private val duration: Long,
        private val params: Map<String, Any?>?
    ) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            if (event is MapEventSink) {
                event.setStartTime(bizTs)
                event.sendSelfDuration(duration, params)
            }
        }
    }

    private class SendEventError(
        private val event: EventReporter,
        private val errorNo: Int,
        private val errorTips: String,
        private val params: Map<String, Any?>?
    ) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            if (event is MapEventSink) {
                event.setStartTime(bizTs)
                event.sendError(errorNo, errorTips, params)
            }
        }
    }

    fun reportError(
            event: QualityStat?, errorNo: Int, errorTips: String, params: Map<String, Any?>?
    ) {
        if (event == null) return //todo check why event null
        // Failure path that mirrors markEndWithParams: the dispatch time becomes the end time,
        // then onFailure receives the error number, tips and params.
        dispatchWithTimestamp { bizTs ->
            if (event is TimedEventSink) {
                event.setEndTime(bizTs)
                event.onFailure(errorNo, errorTips, params)
            }
        }
    }


    private class SendEventTag (
            private val event: QualityStat,
            private val tag: String,
            private val params: Map<String, Any?>?
    ) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            if (event is MapEventSink) {
                event.setStartTime(bizTs)
                event.sendTag(tag,params)
            }
        }
    }

    private class RecordFailureOf(
        private val quality: QualityStat,
        private val excludedDuration: Long
    ) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            if (quality is BaseReporter) {
                quality.recordFailure(excludedDuration)
            }
        }
    }


    /**
     * Puts the map under businessType in ParamRegistry.paramsByBusiness, so a later registration
     * for the same type replaces the earlier one.
     */
    private class RegisterBusinessParams(private val map: Map<String, Any?>, private val businessType: String) :
        (Long) -> Unit {
        override fun invoke(timestamp: Long) {
            ParamRegistry.paramsByBusiness[businessType] = map
        }
    }

    private class CreateAndSendEvent(private val event: String, private val params: Map<String, Any?>?) :
        (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            val simpleEvent = QualityEvent(event)
            simpleEvent.setStartTime(bizTs)
            simpleEvent.send(params)
        }
    }

    private class ReportErrorCode(private val event: String, private val errNo: ErrorCode2, private val params: Map<String, Any?>?) : (Long) -> Unit {
        override fun invoke(bizTs: Long) {
            ErrorReport(event).apply {
                setStartTime(bizTs)
                sendError(errNo.errNo, errNo.errTips, params)
            }
        }
    }

    private class SetQualityConfig ( private val qualityConfig: QualityConfig) : (Long) -> Unit {
        override fun invoke(timestamp: Long) {
            // Replaces the whole config object rather than merging it with the current one.
            ParamRegistry.config = qualityConfig
        }
    }



    fun setQualityConfig(qualityConfig: QualityConfig) {
        dispatchWithTimestamp(SetQualityConfig(qualityConfig))
    }

    fun registerBusinessParams(map: Map<String, Any?>, businessType: String) {
        dispatchWithTimestamp(RegisterBusinessParams(map, businessType))
    }

    fun dispatchWithTimestamp(block: (Long) -> Unit) {
        // Read here on the caller's thread before posting, so a task that runs late still carries
        // the moment of the call.
        val bizTs = System.currentTimeMillis()
        TrackerExecutor.post {
            block(bizTs)
        }
    }

}
