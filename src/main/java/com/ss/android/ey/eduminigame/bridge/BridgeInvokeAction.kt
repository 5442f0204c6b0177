/*
 * Turns one game message into a reflective call on a registered bridge method and routes the
 * outcome to the game's message callback. It reads eventName and data from the message and wraps
 * them, together with a BridgeCallback, in a BridgeInvokerContext. It then asks GameBridgeManager
 * for the matching Method, builds an instance of that method's declaring class and invokes it.
 * Success results are reshaped before reaching callback.onSuccess. Failures and thrown errors go
 * to callback.onError with the same event id.
 */
package com.ss.android.ey.eduminigame.bridge

import android.content.Context
import android.content.ContextWrapper
import com.lanrotec.game.IGameMessageChannel
import com.ss.android.ey.eduminigame.bridge.base.BridgeCallback
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONObject

/**
 * Runs as a no-argument function, so GameBridgeManager can post it to a handler as a plain task.
 */
class BridgeInvokeAction(private val context: ContextWrapper,
                         private val eventId: Int,
                         private val para: JSONObject,
                         private val callback: IGameMessageChannel.IGameMessageCallback) : () -> Unit {
    override fun invoke() {
        invokeBridge()

    }

    private fun invokeBridge() {
        val bridgeInvokerContext = BridgeInvokerContext(context, eventId,
                para.getString("eventName"),
                para.getJSONObject("data"),
                object : BridgeCallback {
                    // Worked cases: a null result sends an empty object, and a result that already
                    // has a data key is passed on unchanged. A result {"a":1} becomes
                    // {"a":1,"data":{"a":1}}, so the fields sit both at the top level and under
                    // data.
                    override fun onSuccess(result: JSONObject?) {
                        // 确保回调结果的data字段内有数据
                        var data: JSONObject? = JSONObject()
                        if (result != null) {
                            // 此处需捕获异常，要确保callback正常回调
                            try {
                                if (result.has("data")) {
                                    data = result
                                } else {
                                    val keys = result.keys()
                                    while (keys.hasNext()) {
                                        val key = keys.next()
                                        data?.put(key, result.get(key))
                                    }
                                    if (data != null) {
                                        data?.put("data", result)
                                    }
                                }
                            } catch (exception: Throwable) {
                                exception.printStackTrace()
                                // If copying fails partway, the raw result is sent instead of a
                                // half-filled copy.
                                data = result
                            }
                        }
                        callback.onSuccess(eventId, data)
                    }

                    override fun onFailure(result: JSONObject?, e: Throwable?) {
                        callback.onError(eventId, result, e)
                    }
                }
        )
        GameBridgeManager.getMethod(bridgeInvokerContext)?.apply {
            // Only the first declared constructor is inspected. If it takes parameters, a public
            // constructor taking a single Context must exist; otherwise a public no-argument one
            // is used. A fresh bridge instance is built for every message.
            var bridge = if (declaringClass.declaredConstructors[0].parameterTypes.isNotEmpty()) {
                declaringClass.getConstructor(Context::class.java).newInstance(context)
            } else {
                declaringClass.getConstructor().newInstance()
            }
            try {
                // The bridge method gets the invoker context as its only argument. Any exception
                // it throws, which reflection wraps, is reported with the request data.
                invoke(bridge, bridgeInvokerContext)
            } catch (e: Throwable) {
                e.printStackTrace()
                callback.onError(eventId, bridgeInvokerContext.data, e)
            }
        } ?: run {
            // When no bridge method matches, an error is sent only if the request data carries the
            // e_sdk_flag key; otherwise the message gets no reply.
            if (bridgeInvokerContext.data.has("e_sdk_flag")) {
                callback.onError(eventId, JSONObject(),
                        Throwable("${para.optString("eventName")} bridge listener not found"))
            }

        }

    }

}
