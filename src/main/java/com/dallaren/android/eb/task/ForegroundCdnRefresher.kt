/*
 * Lifecycle listener that asks CDNUrlConvertUtilsDel to refresh CDN URLs each time onForeground is
 * called; going to the background does nothing.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.dallaren.android.appcontext.lifecycle.AppStateListener

class ForegroundCdnRefresher : AppStateListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onForeground() {
        // If PatchProxy reports the call as supported, the method returns and the refresh is
        // skipped.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8952).isSupported) {
            return
        }
        CDNUrlConvertUtilsDel.refreshCDN()
    }

    override fun onBackground() {
    }
}
