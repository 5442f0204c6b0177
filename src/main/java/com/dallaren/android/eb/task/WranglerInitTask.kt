/*
 * Startup task whose run, unless the PatchProxy hook reports isSupported, wraps the task in
 * PerfWrapTask and runs that. It reports the module "app" and the task name
 * "wrangler_init_task_id".
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class WranglerInitTask : d(), Task {
    override fun run() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                9038
            ).isSupported
        ) return
        PerfWrapTask(this).run()
    }

    override fun execute() {
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            9039
        )
        // A patched result must be a String, or this cast throws ClassCastException.
        if (result.isSupported) return result.result as String
        return "app"
    }

    override fun getTaskName(): String {
        // Not hooked: this fixed name is returned on every call.
        return "wrangler_init_task_id"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
