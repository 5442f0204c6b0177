/*
 * Lazily builds one process-wide IWXAPI on the first isWxAppInstalled call. It registers the app
 * id on that instance and adds a receiver for WeChat's refresh broadcast, which registers the app
 * id again. Later calls skip setup, reuse the instance and only ask it whether WeChat is
 * installed.
 */
package com.dallaren.android.pay.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dallaren.android.pay.WxAppIdProvider
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxUtil {
    private lateinit var wxApi: IWXAPI

    fun isWxAppInstalled(context: Context): Boolean {
        if (!::wxApi.isInitialized) {
            wxApi = WXAPIFactory.createWXAPI(
              context.applicationContext,
              WxAppIdProvider.readWxAppId())
              wxApi.registerApp(WxAppIdProvider.readWxAppId())
            val filter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
          WxReceiverHelper.registerReceiverSafely(
            context.applicationContext,
                object : BroadcastReceiver() {
                    // Re-registers the app whenever WeChat broadcasts a refresh
                    override fun onReceive(context: Context, intent: Intent) {
                        wxApi.registerApp(WxAppIdProvider.readWxAppId())
                    }
                }, filter)
        }
        return wxApi.isWXAppInstalled
    }
}
