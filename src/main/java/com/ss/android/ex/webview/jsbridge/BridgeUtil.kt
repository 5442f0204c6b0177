/*
 * Each method returns a new BridgeResult. Some build it through BridgeResultFactory. Others call
 * BridgeResult directly and pass an empty JSONObject as the data.
 */
package com.ss.android.ex.webview.jsbridge

import com.bytedance.sdk.bridge.model.BridgeResult
import com.dallaren.android.eb.jsbridge.base.BridgeResultFactory
import com.selrirex.android.webview.api.jsbridge.IBridgeUtil
import org.json.JSONObject

/**
 * The bridge answers the web container's modules build, as a service (BridgeUtilDel).
 */
object BridgeUtil : IBridgeUtil {
    /**
     * Java callers reach the object through this method; it returns the object itself.
     */
    @JvmStatic
    fun getInst(): BridgeUtil = this

    override fun createErrorDataResult(message: String, data: JSONObject): BridgeResult =
        BridgeResultFactory.createErrorDataResult(message, data)

    /**
     * Each call creates its own empty JSONObject, so results never share data.
     */
    override fun createSuccessEmptyDataResult(message: String): BridgeResult = BridgeResult.success(JSONObject(), message)

    override fun createSuccessDataResult(data: JSONObject): BridgeResult = BridgeResultFactory.createSuccessDataResult(data)

    override fun createErrorEmptyDataResult(message: String): BridgeResult = BridgeResultFactory.createErrorEmptyDataResult(message)

    /**
     * The no-privilege, method-not-found and params-error results each get a fresh empty data
     * object, like the success result above.
     */
    override fun createNoPrivilegeEmptyDataResult(message: String): BridgeResult =
        BridgeResult.createNoPrivilegeResult(message, JSONObject())

    override fun createMethodNotFountEmptyDataResult(message: String): BridgeResult =
        BridgeResult.createMethodNotFoundResult(message, JSONObject())

    override fun createParamsErrorEmptyDataResult(message: String): BridgeResult =
        BridgeResult.createParamsErrorResult(message, JSONObject())

    override fun createContextNullErrorResult(): BridgeResult = BridgeResultFactory.createContextNullErrorResult()

    override fun createNoPrivilegeResult(): BridgeResult = BridgeResult.createNoPrivilegeResult()
}
