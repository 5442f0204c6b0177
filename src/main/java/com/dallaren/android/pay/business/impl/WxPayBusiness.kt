/*
 * Starts a WeChat payment from the fields of a PayInfo and reports the outcome to the callback as
 * a PayBeanHolder code. If WeChat is not installed, the callback gets PAY_STATE_FAIL_NO_WECHAT
 * synchronously. Otherwise the callback is wrapped in WxPayCallbackListener and stored in the
 * shared PayCallbackHolder.callback slot, then the request is sent. The result arrives later, when
 * onPayResult is called on that listener.
 */
package com.dallaren.android.pay.business.impl

import android.app.Activity
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.pay.WxAppIdProvider
import com.dallaren.android.pay.business.PayExecutor
import com.dallaren.android.pay.business.bean.PayBeanHolder
import com.dallaren.android.pay.business.bean.PayInfo
import com.dallaren.android.pay.wxapi.PayCallbackHolder
import com.dallaren.android.pay.wxapi.PayResultCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxPayBusiness(private val activity: Activity) : PayExecutor {

    companion object {
        internal val TAG = WxPayBusiness::class.java.simpleName
    }

    override fun pay(payInfo: PayInfo, callback: ((Int) -> Unit)?) {
        val api = WXAPIFactory.createWXAPI(
            activity,
            WxAppIdProvider.readWxAppId(),
            true
        )
        when {
            !api.isWXAppInstalled -> { // 没安装微信的处理
                callback?.invoke(PayBeanHolder.PAY_STATE_FAIL_NO_WECHAT)
                LogDelegator.d(TAG, "wxPay: wx not installed")
            }
            else -> {
                // The listener is stored before sendReq so that it is in place when a result comes
                // back; each later pay call replaces it.
                PayCallbackHolder.callback = WxPayCallbackListener(callback)
                api.registerApp(WxAppIdProvider.readWxAppId())
                // Only the WeChat fields are copied; payUrl, orderInfo, signType and codeUrl are
                // not used here.
                val req = PayReq().apply {
                    appId = payInfo.appId
                    partnerId = payInfo.partnerId
                    prepayId = payInfo.prepayId
                    packageValue = payInfo.mPackage
                    nonceStr = payInfo.nonceStr
                    timeStamp = payInfo.timeStamp
                    sign = payInfo.sign
                }
                api.sendReq(req)
                LogDelegator.d(TAG, "wxPay: open wx")
            }
        }
    }

    class WxPayCallbackListener(private val callback: ((Int) -> Unit)?) : PayResultCallback {
        override fun onPayResult(errorCode: Int) {
            LogDelegator.d(TAG, "wxPay: callback errorCode=${errorCode}")
            // Maps the SDK error code, for example -2 to PAY_STATE_FAIL_CANCEL and 0 to
            // PAY_STATE_SUCCESS; any code other than -2 and 0 gives PAY_STATE_FAIL_OTHER.
            callback?.invoke(
                when (errorCode) {
                    -2 -> PayBeanHolder.PAY_STATE_FAIL_CANCEL
                    -1 -> PayBeanHolder.PAY_STATE_FAIL_OTHER
                    0 -> PayBeanHolder.PAY_STATE_SUCCESS
                    else -> PayBeanHolder.PAY_STATE_FAIL_OTHER
                }
            )
        }
    }

}
