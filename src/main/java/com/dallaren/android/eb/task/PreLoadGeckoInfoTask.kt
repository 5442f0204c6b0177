/*
 * Starts web preloading during startup: execute hands WebPreloadTask.preload to
 * TaskRunner.runGuardedAction, and run wraps this task in PerfWrapTask. Unlike the other task
 * names here, this one is lowercase with underscores. Every method first asks PatchProxy.proxy and
 * returns early when the result isSupported.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.eb.webview.offline.preload.helper.WebPreloadTask
import com.dallaren.android.executor.TaskRunner

class PreLoadGeckoInfoTask : d(), Task {
    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8975).isSupported) {
            return
        }
        // The preload runs inside the lambda given to runGuardedAction, so TaskRunner decides how
        // the call is guarded and on which thread it runs.
        TaskRunner.runGuardedAction {
            WebPreloadTask.preload()
        }
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8974).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8976)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "preload_gecko_info_task"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
