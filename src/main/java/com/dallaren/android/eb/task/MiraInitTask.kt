/*
 * Task that brings up the plugin stack in a fixed order. It calls
 * Flipped.invokeHiddenApiRestrictions, initializes Mira with debug on, registers
 * MorpheusStateLogger, and then initializes MorpheusHost with a new MiraHostApplication.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.mira.Mira
import com.bytedance.mira.MiraParam
import com.bytedance.mira.plugin.hook.flipped.Flipped
import com.bytedance.morpheus.MorpheusHost
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.log.LogDelegator

class MiraInitTask : d(), Task {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        // The check is negated here instead of returning early, but the outcome is the same:
        // PerfWrapTask runs only when the proxy result is not supported.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8945).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8946).isSupported) {
            return
        }
        // This call comes before both init calls below.
        Flipped.invokeHiddenApiRestrictions()

        LogDelegator.d("MiraInitTask", "MiraInitTask execute")
        val hostApp = MiraHostApplication()
        // Debug is always on in this builder; no other option is set.
        val miraParam = MiraParam.Builder()
                .withDebug(true)
                .build()
        LogDelegator.d("TTWebViewInitTask", "MiraInitTask application " + AppConfigDelegate.application)

        Mira.init(AppConfigDelegate.application, miraParam) //init mira
        // The listener is added before MorpheusHost.init, so any state change raised during that
        // init already reaches MorpheusStateLogger.
        MorpheusHost.addStateListener(MorpheusStateLogger)  //添加Morpheus状态监听器
        MorpheusHost.init(hostApp)

    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8947)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "MIRA_INIT_TASK_ID"
    }
}
