/*
 * Singleton listener that, on every account refresh, logs the current login state and pushes it
 * into the tracking library's common log parameters. It ignores refreshSuccess and actionType and
 * reads the state from AccountManagerDelegator instead.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.listener.AccountRefreshListener
import com.dallaren.android.log.LogDelegator

object AccountLoginStateListener : AccountRefreshListener {


    override fun onAccountRefresh(refreshSuccess: Boolean, actionType: Int) {
        // The Boolean goes to PatchProxy as a byte: 1 for true, 0 for false.
        if (!PatchProxy.proxy(
                arrayOf<Any>(if (refreshSuccess) 1.toByte() else 0.toByte(), actionType),
                this,
                changeQuickRedirect,
                false,
                8880
            ).isSupported
        ) {
            // isLogin is queried separately here and on the next line, so the two reads are
            // independent calls.
            LogDelegator.d("AccountInitTask", "isLogin=" + AccountManagerDelegator.isLogin())
            PrekTrackDelegate.updateLogCommonParams(AccountManagerDelegator.isLogin())
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
