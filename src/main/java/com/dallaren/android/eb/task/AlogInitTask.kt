/*
 * Initialization task that brings up the ALog-based logger. execute first registers
 * AlogStateListener through ALog.a. It then initializes AppLogger with the app context, a debug
 * flag, the log path ExPathDelegator.LOG and a new ALogModel. run passes the task to PerfWrapTask,
 * and every method defers to PatchProxy when it reports support.
 */
package com.dallaren.android.eb.task

import android.content.pm.ApplicationInfo
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.ALogModel
import com.dallaren.android.log.AppLogger
import com.ss.android.agilelogger.ALog

class AlogInitTask : d(), Task {
    override fun getTaskName() = "AlogInitTask"
    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8886).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8887).isSupported) {
            // The listener is registered before AppLogger.init runs.
            ALog.a(stateListener)
            // The second argument is true only when the app's FLAG_DEBUGGABLE bit is set, e.g. in
            // a debuggable build.
            AppLogger.init(
                AppConfigDelegate.getContext(),
                (AppConfigDelegate.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
                ExPathDelegator.LOG,
                ALogModel()
            )
        }
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8888)
        return if (result.isSupported) {
            result.result as String
        } else {
            "app"
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds the shared AlogStateListener singleton, so every task instance registers the same
     * object.
     */
    private val stateListener = AlogStateListener
}
