/*
 * Receives WeChat Open SDK pay results. onCreate builds an IWXAPI from the configured app id, and
 * it and onNewIntent hand the launching intent to handleIntent, which calls back onReq or onResp
 * on this activity. onResp passes the response errCode to the callback stored in
 * PayCallbackHolder, clears that holder and finishes. onStop forces a pre-draw dispatch when the
 * crash optimizer has a context.
 */
package com.dallaren.android.pay.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.dallaren.android.pay.WxAppIdProvider
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    companion object

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(
            this,
            WxAppIdProvider.readWxAppId());
        api?.handleIntent(intent, this);
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent for this reused instance.
        setIntent(intent);
        api?.handleIntent(intent, this);
    }

    override fun onReq(req: BaseReq) {
        //do nothing
    }

    override fun onResp(resp: BaseResp) {
        PayCallbackHolder.callback?.onPayResult(resp.errCode)
        // Clearing the holder means a later response finds no callback unless the caller stores a
        // new one.
        PayCallbackHolder.callback = null
        finish()
    }

    override fun onStop() {
      superOnStop()
      // Flushes pending pre-draw callbacks while the crash optimizer is active
      if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          this.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw()
        } catch (throwable: Throwable) {
        }
      }
    }

  fun superOnStop() {
    super.onStop()
  }
}
