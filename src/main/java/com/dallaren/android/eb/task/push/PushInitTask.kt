/*
 * Defines a startup task that initialises push by calling PushManager2.init with the application
 * from AppConfigDelegate. run() hands the task to PerfWrapTask and runs that wrapper, while
 * execute() performs the init itself. Each method except getTaskName first asks PatchProxy about
 * the call and returns early when the answer reports isSupported.
 */
package com.dallaren.android.eb.task.push

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.push.PushManager2
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class PushInitTask : d(), Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9070).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9071).isSupported) {
            return
        }
        PushManager2.init(AppConfigDelegate.application)
    }

    override fun getModuleName(): String {
        // When PatchProxy does not take the call, the module name falls back to "app".
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9072)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "PushInitTask"
    }

}
