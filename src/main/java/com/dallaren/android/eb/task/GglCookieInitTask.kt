/*
 * Initialization task whose execute calls GglCookieRefresher.refreshGglCookie. run passes the task
 * to PerfWrapTask rather than calling execute directly. Each method first defers to PatchProxy
 * when it reports the call as supported.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.account.GglCookieRefresher
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class GglCookieInitTask : d(), Task {
    override fun getTaskName() = "GglCookieInitTask"

    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8921).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8922).isSupported) {
            // No context or arguments are passed, so the refresher works only from its own state.
            GglCookieRefresher.refreshGglCookie()
        }
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8923)
        return if (result.isSupported)
            result.result as String
        else
            "app"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
