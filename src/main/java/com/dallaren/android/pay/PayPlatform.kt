/*
 * Lists payment platforms, each carrying a fixed integer code.
 */
package com.dallaren.android.pay

enum class PayPlatform(val code: Int) {

    ALIPAY(1),

    WXPAY(2)

}
