/*
 * Runnable that LazyBizLoadTask posts to the main thread with no delay. It resizes the shared
 * Lottie composition cache to 3 entries.
 */
package com.dallaren.android.eb.task

import com.airbnb.lottie.model.LottieCompositionCache
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object WarmUpRunnable : Runnable {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8924).isSupported) {
            return
        }
        LottieCompositionCache.getInstance().resize(3)
    }
}
