/*
 * Sets up sharing at startup: execute passes the Application from AppConfigDelegate to
 * ShareHelper.init, and run wraps the task in PerfWrapTask and runs that wrapper. Each method
 * first calls PatchProxy.proxy and returns early when the result isSupported. getModuleName then
 * returns that result cast to a String, and otherwise returns "app".
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.share.ShareHelper
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class ShareInitTask : d(), Task {
    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8995).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8996).isSupported) {
            return
        }
        // The Application, not an Activity, is passed here, so ShareHelper receives an
        // application-wide context.
        ShareHelper.init(AppConfigDelegate.getApplication())
    }


    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8997)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "ShareInitTask"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
