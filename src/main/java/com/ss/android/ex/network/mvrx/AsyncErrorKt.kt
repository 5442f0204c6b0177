/*
 * Reads the message and number off a failed result; both are null unless its error is a
 * BizException.
 */
package com.ss.android.ex.network.mvrx

import com.airbnb.mvrx.Fail

val <T> Fail<T>.errorMessage: String?
    get() {
        return (error as? BizException)?.errorMsg
    }
val <T> Fail<T>.errorNo: Int?
    get() {
        return (error as? BizException)?.errorNo
    }
