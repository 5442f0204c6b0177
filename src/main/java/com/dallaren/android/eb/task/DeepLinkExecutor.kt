/*
 * Runs the deep-link SDK's background work on the app's computation pool. Each non-null Runnable
 * is submitted there unless the patch hook handles the call, and a null command is dropped.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.dallaren.android.threadpool.PrekThreadPool

class DeepLinkExecutor : IExecutor {
    override fun execute(command: Runnable?) {
        if (PatchProxy.proxy(arrayOf<Any?>(command), this, changeQuickRedirect, false, 8909).isSupported) return
        if (command != null) {
            PrekThreadPool.computation().submit(command)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
