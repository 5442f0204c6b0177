package com.dallaren.android.eb.jsbridge.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

// Logs the refreshed VIP level and posts the VIP-opened event
object RefreshUserInfoCallback : (Pb_Service.UserInfo?) -> Unit {
    // Hook set by the hotfix framework to redirect method calls
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(userInfo: Pb_Service.UserInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(userInfo), this, changeQuickRedirect, false, 5396).isSupported) {
            return
        }
        // userInfo may be null, in which case this logs "vip level:null".
        LogDelegator.d("PayUtil", "vip level:${userInfo?.vipLevel}")
        // The event is posted even when userInfo is null.
        LiveEventBus.get<Any>("EVENT_OPEN_VIP").post(true)
    }

}
