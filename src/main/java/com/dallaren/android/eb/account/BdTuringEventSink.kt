/*
 * Forwards each event name and its parameter object from the verification library unchanged to
 * EventV3Sender.onEventV3.
 */
package com.dallaren.android.eb.account

import com.bytedance.bdturing.EventObserver
import com.ss.android.common.event.EventV3Sender
import org.json.JSONObject

object BdTuringEventSink : EventObserver {
    override fun onEvent(eventName: String?, params: JSONObject?) {
        EventV3Sender.onEventV3(eventName, params)
    }
}
