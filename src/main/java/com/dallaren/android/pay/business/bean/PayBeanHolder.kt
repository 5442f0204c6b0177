/*
 * Integer result codes that the pay executors pass to their callbacks: zero means success, and
 * each failure reason is a negative value.
 */
package com.dallaren.android.pay.business.bean

/**
 * 支付结果状态码
 */
object PayBeanHolder {
    const val PAY_STATE_SUCCESS = 0
    const val PAY_STATE_FAIL_OTHER = -1
    const val PAY_STATE_FAIL_CANCEL = -2
    const val PAY_STATE_FAIL_NO_PAY_PARAMS = -3
    const val PAY_STATE_FAIL_NETWORK = -3
    const val PAY_STATE_FAIL_NO_WECHAT = -5
    const val PAY_STATE_FAIL_LOAN_PROCESSING = -6
    const val PAY_STATE_FAIL_LOAN_PENDING = -7
}
