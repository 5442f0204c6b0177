/*
 * An ErrorCode2 that holds an error number and tip text, and whose getters return them unchanged.
 */
package com.dallaren.android.eb.game.bridge.quality

import com.dallaren.quality.ErrorCode2

class ErrorInfoOne(private val errNo: Int, private val errTips: String) : ErrorCode2 {
    override fun getErrNo(): Int {
        return errNo
    }

    override fun getErrTips(): String {
        return errTips
    }
}
