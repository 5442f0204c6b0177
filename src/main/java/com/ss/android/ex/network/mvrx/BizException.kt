/*
 * Throwable carrying a business error message and an optional error number.
 */
package com.ss.android.ex.network.mvrx

data class BizException(
        val errorMsg: String?,
        val errorNo: Int? = null
) : Throwable()
