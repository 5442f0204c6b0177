/*
 * Task whose execute initializes the local store through ExStoreDelegator, using the Application
 * from AppConfigDelegate. As in the other tasks here, run passes the task to PerfWrapTask.
 * getModuleName reports "app" unless PatchProxy marks the call supported and supplies its own
 * result.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.ExStoreDelegator
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class LocalStoreInitTask : d(), Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8929).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8930).isSupported) {
            return
        }

        ExStoreDelegator.init(AppConfigDelegate.application)
    }

    override fun getModuleName(): String {
        // The result is cast to String without a check, so a supported result of any other type,
        // or null, fails the cast and throws.
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8931)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName() = "LocalStoreInitTask"

}
