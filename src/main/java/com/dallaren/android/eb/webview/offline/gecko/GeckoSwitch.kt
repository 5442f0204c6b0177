/*
 * Decides whether Gecko is enabled. Outside admin mode the answer is true. In admin mode it reads
 * a stored boolean that defaults to true, so only an explicitly stored false turns it off. Both
 * checks defer to PatchProxy first.
 */
package com.dallaren.android.eb.webview.offline.gecko

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object GeckoSwitch {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun isGeckoEnable(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9264)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return if (isDebug()) {
            LocalStoreDelegator.getBooleanDefaults("ex.sp.admin", "admin_gecko_enable", true)
        } else {
            true
        }
    }

    private fun isDebug(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9266)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return AppConfigDelegate.isAdminMode
    }
}
