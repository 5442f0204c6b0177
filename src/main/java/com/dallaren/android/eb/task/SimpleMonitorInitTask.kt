/*
 * Turns on the ScreenShotMonitorDel listener only when the app is not debuggable. execute reads
 * the flags in the Application's ApplicationInfo, and run wraps the task in PerfWrapTask. Each
 * method first calls PatchProxy.proxy and returns early when the result isSupported.
 */
package com.dallaren.android.eb.task

import android.content.pm.ApplicationInfo
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.selrirex.android.monitor.api.ScreenShotMonitorDel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class SimpleMonitorInitTask : d(), Task {
    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8998).isSupported) {
            return
        }

        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8999).isSupported) {
            return
        }

        val isRelease = AppConfigDelegate.getApplication().applicationInfo.run {
            // The infix and binds tighter than ==, so the flags are masked before the comparison.
            // For example, with the debuggable bit set, flags and FLAG_DEBUGGABLE gives 2, which
            // is not 0, so isRelease is false.
            flags and ApplicationInfo.FLAG_DEBUGGABLE == 0
        }

        // Debuggable builds skip the listener entirely, and execute does nothing else.
        if (isRelease) {
            ScreenShotMonitorDel.initListener()
        }
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9000)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "SimpleMonitorInitTask"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
