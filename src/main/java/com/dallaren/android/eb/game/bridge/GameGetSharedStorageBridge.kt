/*
 * Serves getSharedStorage reads. The game passes a key, its value is read from the local store
 * under one fixed namespace, and the result returns as the value field of a success callback.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONException
import org.json.JSONObject

/**
 * JSBridge下游数值存储逻辑
 */
@GameBridge(module = "common")
class GameGetSharedStorageBridge {

    @GameBridgeMethod(method = "getSharedStorage")
    @Throws(JSONException::class)
    fun onGameReady(invokerContext: BridgeInvokerContext) {
        LogDelegator.d("invokerContext", "getSharedStorage, invokerContext=" + invokerContext.data)
        // getString throws JSONException when key is absent, so this method then reaches no
        // callback.
        val key = invokerContext.data.getString("key")

        val value = LocalStoreDelegator.getString("com.dallaren.android.eb.game", key)

        invokerContext.callback.onSuccess(JSONObject().apply {
            put("value", value)
        })
    }
}
