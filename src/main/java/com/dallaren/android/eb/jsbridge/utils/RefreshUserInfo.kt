/*
 * Works as a no-argument function that asks UserManagerDelegator to reload user info from the
 * network and passes the result to RefreshUserInfoCallback, unless a PatchProxy patch takes the
 * call first.
 */
package com.dallaren.android.eb.jsbridge.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.account.api.UserManagerDelegator

object RefreshUserInfo : () -> Unit {
    // Hook set by the hotfix framework to redirect method calls
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5397).isSupported) {
            return
        }
        UserManagerDelegator.refreshUserInfoFromNet(RefreshUserInfoCallback)
    }
}
