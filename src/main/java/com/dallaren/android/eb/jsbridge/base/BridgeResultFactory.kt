/*
 * Builds BridgeResult values for JS bridge calls: success with a JSON payload, errors with a
 * message and optional data, and a fixed "Context is null" error. Every method first passes its
 * arguments to PatchProxy.proxy with changeQuickRedirect and its own number. When the returned
 * object reports isSupported, its result is cast and returned instead of running the body. The
 * context-null path runs through createErrorEmptyDataResult into createEmptyDataResult with type
 * 0, so it ends in createErrorResult with an empty JSONObject.
 */
package com.dallaren.android.eb.jsbridge.base

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.bridge.model.BridgeResult
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object BridgeResultFactory {
    @JvmStatic
    fun createErrorEmptyDataResult(message: String): BridgeResult {
        // The @JvmStatic methods pass a null receiver and true, while the instance methods pass
        // this and false.
        val conv = PatchProxy.proxy(
            arrayOf<Any?>(message),
            null,
            changeQuickRedirect,
            true,
            5346
        );
        if (!conv.isSupported) {
            // Type 0 selects the generic error branch of createEmptyDataResult.
            return createEmptyDataResult(message, 0);
        } else {
            return conv.result as BridgeResult;
        }
    }

    /**
     * Defaults apply only when an argument is omitted. An explicit null is replaced below with
     * "error" or a new empty JSONObject, so the result never carries null.
     */
    fun createErrorDataResult(message: String? = "error", data: JSONObject? = JSONObject()): BridgeResult {
        val conv = PatchProxy.proxy(
            arrayOf<Any?>(message, data),
            this,
            changeQuickRedirect,
            false,
            5343
        );
        if (!conv.isSupported) {
            return BridgeResult.createErrorResult(
                message.let {
                    it ?: "error"
                },
                data.let {
                    it ?: JSONObject()
                }
            );
        } else {
            return conv.result as BridgeResult;
        }
    }

    @JvmStatic
    fun createSuccessDataResult(data: JSONObject = JSONObject()): BridgeResult {
        val conv = PatchProxy.proxy(
            arrayOf<Any?>(data),
            null,
            changeQuickRedirect,
            true,
            5341
        );
        if (!conv.isSupported) {
            // The message is always "success", and the default data is a fresh empty object on
            // each call.
            return BridgeResult.success(data, "success");
        } else {
            return conv.result as BridgeResult;
        }
    }

    @JvmStatic
    fun createContextNullErrorResult(): BridgeResult {
        val conv = PatchProxy.proxy(
            arrayOf<Any?>(),
            null,
            changeQuickRedirect,
            true,
            5348
        );
        if (!conv.isSupported) {
            return createErrorEmptyDataResult("Context is null");
        } else {
            return conv.result as BridgeResult;
        }
    }

    private fun createEmptyDataResult(message: String, type: Int): BridgeResult {
        val conv = PatchProxy.proxy(
            arrayOf<Any?>(message, type),
            this,
            changeQuickRedirect,
            false,
            5347
        );
        if (!conv.isSupported) {
            // Maps a type code to a result kind, each with an empty JSONObject: -3 gives a params
            // error, -2 method not found, -1 no privilege, 0 a generic error, and 1 a success
            // using message as its text. Any other code, such as 7, falls back to a generic error.
            return when (type) {
                -3 -> BridgeResult.createParamsErrorResult(
                    message,
                    JSONObject()
                )
                -2 -> BridgeResult.createMethodNotFoundResult(
                    message,
                    JSONObject()
                )
                -1 -> BridgeResult.createNoPrivilegeResult(
                    message,
                    JSONObject()
                )
                0 -> BridgeResult.createErrorResult(
                    message,
                    JSONObject()
                )
                1 -> BridgeResult.success(
                    JSONObject(),
                    message
                )
                else -> BridgeResult.createErrorResult(
                    message,
                    JSONObject()
                )
            };
        } else {
            return conv.result as BridgeResult;
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null;
}
