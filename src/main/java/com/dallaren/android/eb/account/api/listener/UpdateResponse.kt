/*
 * Holds an update reply's error number and two messages, but only err_no can be read from outside,
 * as a plain Java field.
 */
package com.dallaren.android.eb.account.api.listener

data class UpdateResponse(
    private val dev_msg: String?,
    private val err_msg: String?,
    @JvmField val err_no: Int
)
