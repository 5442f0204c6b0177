/*
 * Configures QualityReporter during startup. run wraps the task in PerfWrapTask and runs that
 * wrapper; execute installs a fresh QualityConfig and then adds extra data under "EB". Each method
 * first calls PatchProxy.proxy and returns early when the result isSupported.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.quality.QualityReporter
import com.dallaren.quality.config.QualityConfig

class PreKQualityInitTask : d(), Task {
    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8970).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8971).isSupported) {
            return
        }
        // The SDK config is set before any extra data is added, and each call to execute creates a
        // new default QualityConfig.
        QualityReporter.setSdkConfig(QualityConfig())
        // The map passed here is empty, so "EB" is the only non-empty argument.
        QualityReporter.addExtraData(emptyMap(), "EB")
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8972)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "PreKQualityTask"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
