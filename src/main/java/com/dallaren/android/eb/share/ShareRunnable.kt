/*
 * Carries a share request across threads. ShareImpl posts it to the main looper when share is
 * called off the main thread, and run then hands the stored data and listeners to
 * ShareHelper.share, unless PatchProxy.proxy reports isSupported.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.SharePanelListener

class ShareRunnable(
    private val shareData: ShareData,
    private val shareListener: ShareListener?,
    private val panelListener: SharePanelListener?,
) : Runnable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8580).isSupported) {
            return
        }
        ShareHelper.share(shareData, shareListener, panelListener)
    }
}
