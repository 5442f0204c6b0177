/*
 * Sends fun-record card_show events at most once per distinct event and keeps a pending set of
 * visible cards. showFunRecordCard builds the params and calls the overridden trackEvent. That
 * method keys each event by name and params, and records it in the inherited reportedEvents and
 * pendingEvents maps.
 */
package com.dallaren.android.eb.extension.tracking

import com.selrirex.android.monitor.api.tracker.EventTracker
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class FunRecordCardTracker : EventTracker() {

    //type为1时只移出待上报列表，其余值视为展示，同一事件只上报一次
    override fun trackEvent(event: VisibleEvent, type: Int) {
        // The key is the event name followed by the decimal hash of the params text, so the same
        // card at another position_index gets a separate key.
        val key = event.event + event.params.toString().hashCode()
        if (type != 1) {
            // A key already in reportedEvents is not sent again, but it is still added back to
            // pendingEvents below.
            if (!reportedEvents.containsKey(key)) {
                reportedEvents[key] = event
                GGLTrackerManagerDelegator?.onEvent(event.event, event.params)
            }
            pendingEvents[key] = event
        } else {
            // Type 1 only removes the key from pendingEvents; reportedEvents keeps it, so a later
            // show does not report again.
            pendingEvents.remove(key)
        }
    }

    fun showFunRecordCard(type: Int, record: Pb_Service.PGCFunnyRecord, position: Int) {
        val params = JSONObject().also {
            it.put("page_name", "expansive_funrecord")
            if (record.type == 1) {
                it.put("block_name", "book_funrecord_card_list")
            } else {
                it.put("block_name", "song_funrecord_card_list")
            }
            it.put("card_name", "funrecord")
            it.put("position_index", position)
            if (record.type == 1) {
                it.put("funrecord_type", "book")
            } else {
                it.put("funrecord_type", "song")
            }
            it.put("funrecord_id", record.funnyRecordId ?: "null")
            it.put("funrecord_name", record.name ?: "null")
        }
        trackEvent(VisibleEvent("card_show", params), type)
    }
}
