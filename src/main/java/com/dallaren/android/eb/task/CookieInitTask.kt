/*
 * Initialization task that creates the CookieSyncManager instance for WebView cookies. execute
 * runs the creation inside TaskRunner.runGuardedAction, with a separate PatchProxy check inside
 * the lambda. Any Throwable that escapes is caught and its stack trace printed, so this task does
 * not propagate the failure.
 */
package com.dallaren.android.eb.task

import android.webkit.CookieSyncManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.executor.TaskRunner

class CookieInitTask : d(), Task {
    override fun getTaskName() = "CookieInitTask"

    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8893).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8894).isSupported) {
            try {
                // Inside the lambda, this still refers to the enclosing CookieInitTask, so the
                // inner PatchProxy check gets the task as its target with its own id.
                TaskRunner.runGuardedAction {
                    if (!PatchProxy.proxy(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            8892
                        ).isSupported
                    ) {
                        // CookieSyncManager.getInstance throws IllegalStateException unless
                        // createInstance has been called first.
                        CookieSyncManager.createInstance(AppConfigDelegate.getContext())
                    }
                }
            } catch (e: Throwable) {
                // Catching Throwable also covers Errors, not only Exceptions.
                e.printStackTrace()
            }
        }
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8895)
        return if (result.isSupported)
            result.result as String
        else {
            "app"
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
