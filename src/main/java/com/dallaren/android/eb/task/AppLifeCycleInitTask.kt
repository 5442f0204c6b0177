/*
 * Initialization task that hooks the app into activity lifecycle tracking. It registers
 * AppLifecycleMonitor as the application's activity lifecycle callbacks, initializes ActivityStack
 * and registers the application with the LifecycleBridge2 instance. run hands the task to
 * PerfWrapTask, and each method checks PatchProxy first.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.activity_stack.ActivityStack
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.subwindow.core.manager.LifecycleBridge2

class AppLifeCycleInitTask : d(), Task {
    override fun getTaskName() = "AppLifeCycleInitTask"

    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8889).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8890).isSupported) {
            val app = AppConfigDelegate.getApplication()
            // Activity lifecycle callbacks only see events that happen after registration, so
            // activities created before this task runs are not reported to the monitor.
            app.registerActivityLifecycleCallbacks(AppLifecycleMonitor)
            ActivityStack.init(app)
            LifecycleBridge2.getInstance().register(app)
        }
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8891)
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
