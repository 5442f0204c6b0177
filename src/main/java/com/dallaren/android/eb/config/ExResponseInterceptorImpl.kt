/*
 * Decides whether a typed response counts as success and turns failures into BizException. It
 * reads the errNo and errMsg fields by reflection, so it works for any response class that
 * declares them. onResponseHandler gives the success verdict, and onHandlerFail builds the
 * exception from the same two fields.
 */
package com.dallaren.android.eb.config

import com.bytedance.common.utility.reflect.Reflect
import com.ss.android.ex.network.mvrx.BizException
import com.ss.android.ex.ui.mvrx.interfaces.IResponseInterceptor

class ExResponseInterceptorImpl : IResponseInterceptor {

    companion object {
        const val SUCCESS = 0
        const val  ERROR = -1
    }

    override fun <T> onResponseHandler(response: T): Boolean {
        val errorNo = getErrorNo(response)
        return errorNo == SUCCESS
    }

    override fun <T> onHandlerFail(response: T): Throwable {
        val errorNo = getErrorNo(response)
        val errorMsg = getErrorMsg(response)
        return BizException(errorMsg, errorNo)
    }

    // Reads the "errNo" field by reflection; treated as success when unreadable
    private fun <T> getErrorNo(response: T): Int {
        try {
            val reflect = Reflect.on(response)
            return reflect.get("errNo", Int::class.javaPrimitiveType) as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SUCCESS
    }

    /**
     * A missing or null errMsg makes the cast or lookup throw, which is caught, so the message
     * falls back to an empty string.
     */
    private fun <T> getErrorMsg(response: T): String {
        try {
            val reflect = Reflect.on(response)
            return reflect.get("errMsg", String::class.java) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
