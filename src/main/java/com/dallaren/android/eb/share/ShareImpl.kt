/*
 * Implements IShareApi by passing a share request to ShareHelper.share on the main thread. A call
 * already on the main thread runs it at once. A call from another thread wraps the arguments in a
 * ShareRunnable and posts it to a main-looper Handler, so share returns before the sharing starts.
 */
package com.dallaren.android.eb.share

import android.os.Handler
import android.os.Looper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.share.api.IShareApi
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.SharePanelListener
import com.dallaren.android.log.LogDelegator

class ShareImpl : IShareApi {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun share(
        shareData: ShareData,
        shareListener: ShareListener?,
        panelListener: SharePanelListener?,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(shareData, shareListener, panelListener),
                this,
                changeQuickRedirect,
                false,
                8582
            ).isSupported
        ) {
            return
        }
        if (isMainThread()) {
            LogDelegator.d("ShareHelper", "share main")
            ShareHelper.share(shareData, shareListener, panelListener)
        } else {
            LogDelegator.d("ShareHelper", "post share")
            // Each call creates a new Handler, and the posted ShareRunnable holds both listeners
            // until it runs.
            Handler(Looper.getMainLooper()).post(ShareRunnable(shareData, shareListener, panelListener))
        }
    }

    /**
     * Compares the main looper's thread with the current thread, unless PatchProxy.proxy reports
     * isSupported and supplies the answer instead.
     */
    private fun isMainThread(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8581)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return Looper.getMainLooper().thread == Thread.currentThread()
    }
}
