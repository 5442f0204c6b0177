/*
 * Initialization task that calls feedbackerInit on the IFeedbackerApi implementation returned by
 * impl, and does nothing when impl returns null. run passes the task to PerfWrapTask, and every
 * method defers to PatchProxy first.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.larksso.api.IFeedbackerApi

class FeedBackerInitTask : d(), Task {
    override fun getTaskName() = "FeedbackerInitTask"

    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8915).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8916).isSupported) {
            // The ?. turns a missing implementation into a silent no-op.
            impl(IFeedbackerApi::class)?.feedbackerInit()
        }
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8917)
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
