/*
 * back finishes the hosting Activity. pause puts the whole payload, as a JSON string, into the
 * Activity's own intent under "data_pause_game" and then presses back. Both reply onSuccess with
 * an empty object; when the context isn't an Activity, that reply is the only effect.
 */
package com.ss.android.ey.eduminigame.bridge.common

import android.app.Activity
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

/**
 * @desc : 于小游戏生命周期有关的接口，例如退出和暂停
 */
@GameBridge
class LifecycleBridge {
    /**
     * 返回上一页的接口
     */
    @GameBridgeMethod("back")
    fun back(bridgeInvokerContext: BridgeInvokerContext) {
        if (bridgeInvokerContext.context is Activity) {
            (bridgeInvokerContext.context as Activity?)?.finish()
        }
        bridgeInvokerContext.callback.onSuccess()
    }

    /**
     * 返回到上一页，同时把"pause"数据放入当前页面的Intent中带给外部
     */
    @GameBridgeMethod("pause")
    fun pause(bridgeInvokerContext: BridgeInvokerContext) {
        if (bridgeInvokerContext.context is Activity) {
            // The extra is written before onBackPressed so that it is already on the intent when
            // the page goes back.
            bridgeInvokerContext.context.intent.putExtra("data_pause_game", bridgeInvokerContext.data.toString())
            bridgeInvokerContext.context.onBackPressed()
        }
        bridgeInvokerContext.callback.onSuccess()
    }
}
