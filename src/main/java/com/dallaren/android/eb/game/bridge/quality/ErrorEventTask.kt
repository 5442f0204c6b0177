/*
 * Reports a named error event when eventName is set, and does nothing otherwise. It looks up the
 * event's stat for the front end's context and marks its start at frontEnd.ts when that is
 * positive. It then builds the params with bridge timing and sends the error code and tips through
 * the stat, but only if the stat is a MapEventSink.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.ErrorCode2
import com.dallaren.quality.StatFacade
import com.dallaren.quality.core.MapEventSink
import com.dallaren.quality.stat.StatReporter
import org.json.JSONObject

internal class ErrorEventTask(
    private val eventName: String?,
    private val errNo: Int,
    private val errTips: String?,
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        eventName?.let { name ->
            val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
            val code = errNo
            // A null errTips is replaced here, so the ErrorCode2 below always returns a non-null
            // String.
            val tips = errTips.orEmpty()
            val qualityParams = params?.let { QualityParams.toQualityParams(it) }
            val eventStat = BridgeStatRegistry.findStat(frontEnd.context, name)
            if (frontEnd.ts > 0L) {
                StatReporter.markStart(frontEnd.ts, eventStat)
            }
            val errorCode: ErrorCode2 = object : ErrorCode2 {
                override fun getErrNo(): Int = code
                override fun getErrTips(): String = tips
            }
            val builtParams = QualityTimingReporter.appendBridgeTiming(frontEnd, qualityParams)
            val reportErrNo = errorCode.getErrNo()
            val reportErrTips = errorCode.getErrTips()
            val map = builtParams?.build()
            if (eventStat != null) {
                // Without a positive frontEnd.ts, the dispatch timestamp becomes the start time,
                // so the event still has one. A stat that is not a MapEventSink is skipped
                // silently.
                StatReporter.dispatchWithTimestamp { ts -> (eventStat as? MapEventSink)?.run { if (frontEnd.ts <= 0L) setStartTime(ts); sendError(reportErrNo, reportErrTips, map) } }
            }
        }
    }
}
