/*
 * Declares one payment entry taking a PayInfo and an optional Int callback.
 */
package com.dallaren.android.pay.business

import com.dallaren.android.pay.business.bean.PayInfo

interface PayExecutor {

    fun pay(payInfo: PayInfo, callback: ((Int) -> Unit)?)
}
