/*
 * Initialization task that calls FlutterBridgeService.initFlutter with the Application object. run
 * passes the task to PerfWrapTask, and each method defers to PatchProxy first.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.flutter.bridge.api.FlutterBridgeService
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class FlutterInitTask : d(), Task {
    override fun getTaskName() = "FlutterInitTask"

    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8918).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8919).isSupported) {
            // Uses the Application rather than an Activity context, so no activity needs to exist
            // when this runs.
            FlutterBridgeService.initFlutter(AppConfigDelegate.getApplication())
        }
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8920)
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
