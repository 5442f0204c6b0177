/*
 * Service interface that builds BridgeResult values for bridge handlers: success with or without
 * data, plus error kinds such as no privilege, method not found, bad params and a null context.
 */
package com.selrirex.android.webview.api.jsbridge

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject

interface IBridgeUtil : IService {
  /**
   * When callers leave the arguments out, the message is "error" and each call gets its own new
   * empty JSONObject.
   */
  fun createErrorDataResult(message: String = "error", data: JSONObject = JSONObject()): BridgeResult
  fun createSuccessEmptyDataResult(message: String): BridgeResult
  fun createSuccessDataResult(data: JSONObject): BridgeResult
  fun createErrorEmptyDataResult(message: String): BridgeResult
  fun createNoPrivilegeEmptyDataResult(message: String): BridgeResult
  fun createMethodNotFountEmptyDataResult(message: String): BridgeResult
  fun createParamsErrorEmptyDataResult(message: String): BridgeResult
  fun createContextNullErrorResult(): BridgeResult
  fun createNoPrivilegeResult(): BridgeResult
}
