/*
 * Builds a block_show visibility event for one block on the expansive page and passes it, with the
 * caller's type, to the inherited trackEvent, which decides whether and when it is sent.
 */
package com.dallaren.android.eb.extension.tracking

import com.selrirex.android.monitor.api.tracker.EventTracker
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

open class BlockTracker: EventTracker() {

    open fun showBlockCard(type: Int, brand: Pb_Service.Brand?, songTopicSimple: Pb_Service.SongTopicSimple, position: Int) {
        val params = JSONObject().also {
            it.put("page_name", "expansive")
            // A missing brand or block name is written as the literal text "null", so both keys
            // are present in every event.
            it.put("brand_name", brand?.name ?: "null")
            it.put("block_name", songTopicSimple.name ?: "null")
            it.put("block_order", position)
        }
        trackEvent(VisibleEvent("block_show", params), type)
    }
}
