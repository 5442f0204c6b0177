package com.dallaren.android.eb.task

import com.bytedance.lego.init.model.d
import com.bytedance.praisedialoglib.PraiseDialogManager
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.eb.task.praise.PraiseDialogFactoryImpl

/**
 * Startup task for the rating prompt: hands the prompt library the app's factory of its config,
 * texts, options, executor and network.
 */
class PraiseDialogInitTask : d(), Task {
    override fun run() {
        PerfWrapTask(this).run()
    }

    override fun execute() {
        PraiseDialogManager.getInstance().init(PraiseDialogFactoryImpl())
    }

    override fun getModuleName() = "app"

    override fun getTaskName() = "PraiseDialogInitTask"
}
