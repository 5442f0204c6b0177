/*
 * Adapts the game's message callback back onto a BridgeCallback, forwarding each outcome on a
 * worker thread. The event id is ignored, and a null bridgeCallback makes both outcomes log only.
 */
package com.ss.android.ey.eduminigame.bridge

import com.lanrotec.game.IGameMessageChannel
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.bridge.base.BridgeCallback
import org.json.JSONObject

private const val TAG = "MiniGameBase"

class GameMessageCallbackAdapter(private val bridgeCallback: BridgeCallback?)
    : IGameMessageChannel.IGameMessageCallback {
    override fun onSuccess(eventId: Int, result: JSONObject?) {
        // The log line below runs on the calling thread, so it may appear before the worker
        // delivers the result.
        TaskRunner.runOnWorker {
            bridgeCallback?.onSuccess(result)
        }
        LogDelegator.d(TAG, "IGameMessageCallback.onSuccess $result")

    }

    override fun onError(eventId: Int, result: JSONObject?, error: Throwable?) {
        TaskRunner.runOnWorker {
            bridgeCallback?.onFailure(result, error)
        }
        LogDelegator.d(TAG, "IGameMessageCallback.onError $result")

    }
}
