/*
 * Runs each command from the share component on the PrekThreadPool computation pool instead of on
 * the calling thread, unless PatchProxy.proxy reports isSupported, in which case the command is
 * not run here.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.threadpool.PrekThreadPool

/**
 * 实现线程切换
 */
class ShareExecutor : java.util.concurrent.Executor {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun execute(command: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(command), this, changeQuickRedirect, false, 8552)
                .isSupported
        ) return
        command?.let {
            PrekThreadPool.computation().submit(it)
        }
    }
}
