/*
 * Shows a toast with the payload's "msg" and skips empty messages. A "duration" above 2500 gives a
 * long toast; anything else, including a missing duration (read as 0), gives a short one. The
 * bridge callback is not invoked.
 */
package com.ss.android.ey.eduminigame.bridge.common

import android.widget.Toast
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

/**
 * @desc 通用UI接口
 */
@GameBridge
class CommonUIBridge {

    /**
     * 弹出toast
     */
    @GameBridgeMethod(method = "toast")
    fun toast(bridgeInvokerContext: BridgeInvokerContext) {
        val msg = bridgeInvokerContext.data.optString("msg")
        if (msg.isNotEmpty()) {
            if (bridgeInvokerContext.data.optInt("duration") > 2500) {
                Toast.makeText(bridgeInvokerContext.context, msg, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(bridgeInvokerContext.context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
