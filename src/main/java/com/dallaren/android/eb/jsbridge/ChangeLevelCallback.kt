/*
 * Receives the result of a reading-level change RPC and reports it back to the JS bridge caller.
 * Unless PatchProxy intercepts the call, onSuccess and onFailure each end in exactly one
 * bridgeContext.onResult call. A response with err_no 0 also broadcasts the new level and finishes
 * the calling activity. Every other outcome returns an error result.
 */
package com.dallaren.android.eb.jsbridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.rpc.RpcException
import com.bytedance.rpc.callback.Callback2
import com.bytedance.sdk.bridge.model.BridgeCallback
import com.jeremyliao.liveeventbus.core.Observable
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory
import com.dallaren.android.eb.jsbridge.rpc.ChangeLevelResponse
import com.dallaren.android.json.toJsonObject

import org.json.JSONObject

class ChangeLevelCallback internal constructor(
    private val level: Int,
    private val bridgeContext: BridgeCallback
) : Callback2<ChangeLevelResponse> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onSuccess(result: ChangeLevelResponse?) {
        handleResponse(result)
    }

    override fun onFailure(error: RpcException) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 5226).isSupported) {
            return
        }
        bridgeContext.onResult(
            BridgeResultFactory.createErrorDataResult(
                error.message
            )
        )
    }

    fun handleResponse(response: ChangeLevelResponse?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 5225).isSupported) {
            return
        }
        // A null response is treated as an error, and its err_msg and JSON body are then both
        // passed as null.
        if (response != null && response.err_no == 0) {
            // Notify listeners of the new reading level, then close the page
            val event: Observable<Any> = LiveEventBus.get("EVENT_UPDATE_USER_LEVEL")
            // The event carries the level given to the constructor, under the PARAMS_USER_LEVEL
            // key, not a value read from the response.
            event.post(JSONObject().apply {
                put("PARAMS_USER_LEVEL", level)
            })
            bridgeContext.onResult(
                BridgeResultFactory.createSuccessDataResult(toJsonObject(response))
            )
            // The result is delivered before the activity is finished; when getActivity returns
            // null, nothing is finished.
            bridgeContext.getActivity()?.finish()
        } else {
            bridgeContext.onResult(
                BridgeResultFactory.createErrorDataResult(
                    response?.err_msg,
                    response?.let { toJsonObject(it) }
                )
            )
        }
    }

}
