/*
 * Receives the WeChat response errCode that WXPayEntryActivity.onResp forwards.
 */
package com.dallaren.android.pay.wxapi

interface PayResultCallback {
    fun onPayResult(errCode: Int)
}
