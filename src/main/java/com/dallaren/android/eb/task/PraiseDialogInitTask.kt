package com.dallaren.android.eb.task

import com.bytedance.lego.init.model.d
import com.bytedance.praisedialoglib.PraiseDialogManager
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.eb.task.praise.PraiseDialogFactoryImpl

/** Startup task that hands the rating-prompt library the app's config, texts, executor and network. */
class PraiseDialogInitTask : d(), Task {
    override fun run() {
        PerfWrapTask(this).run()
    }

    override fun execute() {
        PraiseDialogManager.getInstance().init(PraiseDialogFactoryImpl())
    }

    override fun getModuleName(): String = "app"

    override fun getTaskName(): String = "PraiseDialogInitTask"
}
