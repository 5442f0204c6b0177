/*
 * Startup task whose only work is GlobalConfigCache.init, run through PerfWrapTask like the other
 * app-module tasks.
 */
package com.dallaren.android.eb.task

import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.impl.GlobalConfigCache
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class TccConfigInitTask: d(), Task {
    override fun run() {
        PerfWrapTask(this).run()
    }

    override fun execute() {
        GlobalConfigCache.init()
    }

    override fun getModuleName(): String {
        return "app"
    }

    override fun getTaskName(): String {
        // An id-style string, unlike the class-name task names used by the other tasks.
        return "tcc_config_init_task_id"
    }
}
