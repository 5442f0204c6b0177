/*
 * Answers getSDKVersion with a fixed version string through the success callback. The request data
 * is only logged and never read, so every call gets the same reply whatever its context.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONException
import org.json.JSONObject

@GameBridge(module = "common")
class GameGetSDKVersionBridge {

    @GameBridgeMethod(method = "getSDKVersion")
    @Throws(JSONException::class)
    fun getSDKVersion(invokerContext: BridgeInvokerContext) {
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data)
        invokerContext.callback.onSuccess(JSONObject().apply {
            put("version", "1.0.0")
        })
    }
}
