/*
 * Sends a plain named event when the event name is set. It looks up the event's stat for the front
 * end's context, marks its start at a positive frontEnd.ts, and sends the params with bridge
 * timing through the stat when it is a MapEventSink.
 */
package com.dallaren.android.eb.game.bridge.quality

import android.content.Context
import com.dallaren.quality.StatFacade
import com.dallaren.quality.core.MapEventSink
import com.dallaren.quality.stat.StatReporter
import org.json.JSONObject

internal class EventTask(
    private val event: String?,
    private val params: JSONObject?
) : QualityTask() {

    override fun run(gameEnv: Context) {
        event?.let { eventName ->
            val frontEnd = QualityGameFrontEnd(gameEnv, this.getDuration())
            val qualityParams = params?.let { QualityParams.toQualityParams(it) }
            val eventStat = BridgeStatRegistry.findStat(frontEnd.context, eventName)
            if (frontEnd.ts > 0L) {
                StatReporter.markStart(frontEnd.ts, eventStat)
            }
            val builtParams = QualityTimingReporter.appendBridgeTiming(frontEnd, qualityParams)
            val map = builtParams?.build()
            if (eventStat != null) {
                // When no positive frontEnd.ts was marked, setStartTime takes the dispatch
                // timestamp instead.
                StatReporter.dispatchWithTimestamp { ts -> (eventStat as? MapEventSink)?.run { if (frontEnd.ts <= 0L) setStartTime(ts); send(map) } }
            }
        }
    }
}
