/*
 * Holds the one pay-result callback that WXPayEntryActivity fires, then clears.
 */
package com.dallaren.android.pay.wxapi

object PayCallbackHolder {
    @JvmField
    var callback: PayResultCallback? = null
}
