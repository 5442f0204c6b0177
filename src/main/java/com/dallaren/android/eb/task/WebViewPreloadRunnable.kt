/*
 * Runnable that LazyBizLoadTask posts to the main thread 1000 ms after its warm-up job. It tries
 * once to load the TT webview.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lynx.webview.TTWebSdk

object WebViewPreloadRunnable : Runnable {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8925).isSupported) {
            return
        }
        try {
            // Any Throwable is caught and its stack trace printed, so a failed load does not crash
            // the main thread.
            TTWebSdk.tryLoadTTwebviewOnce(true)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
