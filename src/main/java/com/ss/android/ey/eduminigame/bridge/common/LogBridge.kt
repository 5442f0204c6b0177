/*
 * Forwards console log requests from a game into the app log, choosing the log call from a level
 * string. The event name becomes the tag and params.msg becomes the message. Every request gets
 * the default success reply after its entry is written.
 */
package com.ss.android.ey.eduminigame.bridge.common

import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import java.util.Locale

@GameBridge
class LogBridge {
    @GameBridgeMethod(method = "sendConsoleLog")
    fun sendConsoleLog(context: BridgeInvokerContext) {
        //判断一下日志等级
        when (context.data.optString("logLevel").uppercase(Locale.getDefault())) {
            "INFO" -> {
                LogDelegator.i(
                    context.data.optString("eventName"),
                    context.data.optJSONObject("params")?.optString("msg") ?: ""
                )
            }
            "WARN" -> {
                LogDelegator.w(
                    context.data.optString("eventName"),
                    context.data.optJSONObject("params")?.optString("msg") ?: ""
                )
            }
            "ERROR" -> {
                LogDelegator.e(
                    context.data.optString("eventName"),
                    context.data.optJSONObject("params")?.optString("msg") ?: ""
                )
            }
            "FATAL" -> {
                LogDelegator.e(
                    context.data.optString("eventName"),
                    context.data.optJSONObject("params")?.optString("msg") ?: ""
                )
            }
            else -> {
                LogDelegator.d(
                    context.data.optString("eventName"),
                    context.data.optJSONObject("params")?.optString("msg") ?: ""
                )
            }
        }
        //直接返回回调
        context.callback.onSuccessDefault()
    }
}
