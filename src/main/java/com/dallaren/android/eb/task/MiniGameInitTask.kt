/*
 * Task whose execute starts the mini-game service through GameServiceDelegate.miniGameInit.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class MiniGameInitTask : d(), Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns "app" unless PatchProxy reports the call supported, in which case its result is cast
     * to String and returned.
     */
    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8934)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName() = "MiniGameInitTask"

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8932).isSupported) {
            return
        }
        // The work in execute is not called directly here; this task is wrapped in PerfWrapTask,
        // and that wrapper is run.
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8933).isSupported) {
            return
        }
        GameServiceDelegate.miniGameInit()
    }
}
