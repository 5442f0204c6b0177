/*
 * Handles the game's showLoading bridge call: it shows nothing and just replies with the default
 * success.
 */
package com.ss.android.ey.eduminigame.bridge.common

import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

@GameBridge
class LoadingBridge {
    @GameBridgeMethod(method = "showLoading")
    fun showLoading(context: BridgeInvokerContext) {
        //直接回复成功即可
        context.callback.onSuccessDefault()
    }
}
