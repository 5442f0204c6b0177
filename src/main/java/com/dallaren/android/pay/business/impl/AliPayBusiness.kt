/*
 * Runs an Alipay payment for the payUrl in a PayInfo and reports the outcome to the callback as a
 * PayBeanHolder code. All the work, including the blocking PayTask call, happens inside ioThread,
 * so the callback is invoked off the calling thread.
 */
package com.dallaren.android.pay.business.impl

import android.app.Activity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.dallaren.android.pay.business.PayExecutor
import com.dallaren.android.pay.business.bean.AliPayResult
import com.dallaren.android.pay.business.bean.PayBeanHolder
import com.dallaren.android.pay.business.bean.PayInfo
import com.dallaren.android.threadpool.ioThread

class AliPayBusiness(private val activity: Activity) : PayExecutor {
    override fun pay(payInfo: PayInfo, callback: ((Int) -> Unit)?) {
        ioThread {
            // A null or empty payUrl fails at once with PAY_STATE_FAIL_NO_PAY_PARAMS, and the SDK
            // is never started.
            if (TextUtils.isEmpty(payInfo.payUrl)) {
                callback?.invoke(PayBeanHolder.PAY_STATE_FAIL_NO_PAY_PARAMS)
            } else {
                val payTask = PayTask(activity)
                val payResult = payTask.payV2(payInfo.payUrl, true)
                // resultStatus is parsed as an integer. For example, "6001" maps to
                // PAY_STATE_FAIL_CANCEL, while a null or non-numeric status falls to else and
                // gives PAY_STATE_FAIL_OTHER.
                callback?.invoke(
                    when (AliPayResult(payResult).resultStatus?.toIntOrNull()) {
                        9000 -> PayBeanHolder.PAY_STATE_SUCCESS
                        6001 -> PayBeanHolder.PAY_STATE_FAIL_CANCEL
                        6002 -> PayBeanHolder.PAY_STATE_FAIL_NETWORK
                        4000 -> PayBeanHolder.PAY_STATE_FAIL_OTHER
                        8000 -> PayBeanHolder.PAY_STATE_FAIL_LOAN_PROCESSING
                        5000 -> PayBeanHolder.PAY_STATE_FAIL_OTHER
                        6004 -> PayBeanHolder.PAY_STATE_FAIL_LOAN_PENDING
                        else -> PayBeanHolder.PAY_STATE_FAIL_OTHER
                    }
                )
            }
        }
    }
}
