/*
 * Forwards the game's "track" bridge call to GameReadingTracker.onEvent with the event name and
 * its params as a JSONObject.
 */
package com.dallaren.android.eb.game.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONObject

@GameBridge(module = "common")
class GameTrackerEventBridge {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @GameBridgeMethod(method = "track")
    fun onGameTrackerEvent(invokerContext: BridgeInvokerContext) {
        if (PatchProxy.proxy(arrayOf(invokerContext), this, changeQuickRedirect, false, 3070).isSupported) {
            return
        }
        val event = invokerContext.data.getString("event")
        // Reading the value untyped accepts both an object and a JSON string, and get throws
        // JSONException when "params" is absent.
        val params = invokerContext.data.get("params")
        LogDelegator.d("onGameTrackerEvent", "onGameTrackerEvent event=$event, $params")
        // A string such as "{\"a\":1}" is parsed into a new JSONObject, and any other type fails
        // the String cast with ClassCastException.
        GameReadingTracker.onEvent(event, if (params is JSONObject) params else JSONObject(params as String))
    }
}
