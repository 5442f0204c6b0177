/*
 * Builds the answer sent back to a page. The companion's factories set the code and a default
 * message, and toJSON shapes the result as the {code,msg,data} object that JsbridgeEventHelper
 * sends as __params.
 */
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

/**
 * A bridge call's answer: code (1 success, 0 error, -1 no privilege, -2 method not found, -3
 * params error), message and data.
 */
class BridgeResult(val code: Int, val message: String?, val data: JSONObject?) {

    /**
     * A null message becomes "" and null data becomes {}, so the page always sees all three keys.
     */
    fun toJSON(): JSONObject = JSONObject().apply {
        put("code", code)
        put("msg", message ?: "")
        put("data", data ?: JSONObject())
    }

    override fun toString(): String = toJSON().toString()

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0
        const val CODE_NO_PRIVILEGE = -1
        const val CODE_NOT_FOUND = -2
        const val CODE_PARAMS_ERROR = -3

        // @JvmOverloads gives Java callers an overload for each trailing default. For example,
        // success() sends {"code":1,"msg":"success","data":{}}.
        @JvmStatic
        @JvmOverloads
        fun success(data: JSONObject? = null, message: String? = "success") = BridgeResult(CODE_SUCCESS, message, data)

        // The error factories take the message first, whereas success takes the data first.
        @JvmStatic
        @JvmOverloads
        fun createErrorResult(message: String? = "error", data: JSONObject? = null) = BridgeResult(CODE_ERROR, message, data)

        @JvmStatic
        @JvmOverloads
        fun createNoPrivilegeResult(message: String? = "no privilege", data: JSONObject? = null) =
            BridgeResult(CODE_NO_PRIVILEGE, message, data)

        @JvmStatic
        @JvmOverloads
        fun createMethodNotFoundResult(message: String? = "method not found", data: JSONObject? = null) =
            BridgeResult(CODE_NOT_FOUND, message, data)

        @JvmStatic
        @JvmOverloads
        fun createParamsErrorResult(message: String? = "params error", data: JSONObject? = null) =
            BridgeResult(CODE_PARAMS_ERROR, message, data)
    }
}
