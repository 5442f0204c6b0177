/*
 * Makes sure the lego init period MAIN_SUPER2ONRESUMEEND runs, preferably when the main message
 * queue first goes idle. InitIdleHandler runs the period both synchronously and asynchronously,
 * then sets hasInit. InitCheckTask reads that shared flag: if it is still false, the task runs the
 * same period itself, or throws in admin mode.
 */
package com.dallaren.android.eb.home.impl

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.InitPeriod
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator

object HomeInitControl {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Only InitIdleHandler sets this flag; the check task reads it but never sets it.
     */
    internal var hasInit = false
    /**
     * Bound to the main looper, so runnables posted through it run on the main thread.
     */
    internal val handler = Handler(Looper.getMainLooper())
    internal val idleHandler: MessageQueue.IdleHandler = InitIdleHandler  // 空闲handler
    internal val initRunnable: Runnable = InitCheckTask  // 检查是否已初始化的任务

    fun isBeforeMarshmallow(): Boolean {
        // True on API levels below 23 (Android 6.0).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    }

    private object InitIdleHandler : MessageQueue.IdleHandler {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun queueIdle(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3371)
            if (result.isSupported) {
                return result.result as Boolean
            }

            hasInit = true
            InitScheduler.runPeriod(InitPeriod.MAIN_SUPER2ONRESUMEEND)
            InitScheduler.runPeriodAsync(InitPeriod.MAIN_SUPER2ONRESUMEEND)
            LogDelegator.d(
                "HomeInitMainResumeEndControl",
                "idleResumeInitTask init"
            )
            // Returning false removes this idle handler after its first call, so the period runs
            // only once through this path.
            return false
        }
    }

    private object InitCheckTask : Runnable {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3370).isSupported) {
                return
            }

            LogDelegator.d(
                "HomeInitMainResumeEndControl",
                "hasInit:$hasInit"
            )
            if (!hasInit) {
                if (AppConfigDelegate.isAdminMode) {
                    // In admin mode, an idle init that never ran is raised as
                    // HomeInitMainResumeEndException instead of being run here.
                    throw HomeInitMainResumeEndException()
                }
                InitScheduler.runPeriod(InitPeriod.MAIN_SUPER2ONRESUMEEND)
                InitScheduler.runPeriodAsync(InitPeriod.MAIN_SUPER2ONRESUMEEND)
                LogDelegator.d(
                    "HomeInitMainResumeEndControl",
                    "idleResumeInitTask init in checkInitTask"
                )
            }
        }
    }
}
