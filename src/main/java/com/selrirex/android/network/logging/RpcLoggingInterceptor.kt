/*
 * Writes debug log lines for RPC calls under one shared tag. A line prefixed "-->" carries the
 * method name, the arguments, responseType (printed as Modifier) and the operation type. A line
 * prefixed "<-- END HTTP" carries the mockExtra entries (printed as Header) and the result. A line
 * prefixed "<-- FAILED HTTP" carries the error. Each override only formats values and passes them
 * to LogDelegator.d.
 */
package com.selrirex.android.network.logging

import com.bytedance.rpc.RpcException
import com.bytedance.rpc.a.b
import com.bytedance.rpc.RpcRequest
import com.dallaren.android.log.LogDelegator

import java.lang.reflect.Method

/**
 * 打印 RPC 日志的拦截器
 */
class RpcLoggingInterceptor : b {
    companion object {
        private const val TAG = "RpcLoggingInterceptor"
    }

    override fun a(
        serviceCls: Class<*>?,
        method: Method,
        args: Array<Any?>,
        responseType: RpcRequest?,
        operationType: String?
    ): Boolean {
        // Wraps each argument in parentheses with no separator, so args [1, null] give
        // "[(1)(null)]" and empty args give "[]".
        val paramList = args.fold("[") { acc, i -> "$acc($i)" }.plus("]")
        LogDelegator.d(
            TAG, "--> " +
                    "Method: ${method.name} " +
                    "Parameters: ${paramList} " +
                    "Modifier: $responseType " +
                    "OperationType: $operationType"
        )
        // Returns true whatever the arguments; the arguments are only read for logging.
        return true
    }

    override fun a(
        serviceCls: Class<*>?,
        method: Method,
        result: Any?,
        exception: ThreadLocal<*>?,
        mockExtra: MutableMap<String, String>,
        operationType: String?
    ): Boolean {
        // Uses the same format for pairs, so {a=1} gives "[(a, 1)]" and an empty map gives "[]".
        val responseHeaderList = mockExtra.entries.fold("[") { acc: String, (k: String?, v: String?) ->
            "$acc($k, $v)"
        }.plus("]")
        LogDelegator.d(
            TAG, "<-- " +
                    "END HTTP " +
                    "Method: ${method.name} " +
                    "Header: ${responseHeaderList} " +
                    "Result: $result " +
                    "OperationType: $operationType"
        )
        // Returns true whatever the result or mockExtra contents.
        return true
    }

    override fun a(
        serviceCls: Class<*>?,
        method: Method,
        error: RpcException?,
        operationType: String?
    ) {
        LogDelegator.d(
            TAG, "<-- " +
                    "FAILED HTTP " +
                    "Method: ${method.name} " +
                    "Error: $error " +
                    "OperationType: $operationType"
        )
    }
}
