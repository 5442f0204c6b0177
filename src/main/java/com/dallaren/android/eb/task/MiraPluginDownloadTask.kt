/*
 * Task that asks MorpheusHost to download the plugin with package name
 * com.dallaren.android.eb.dancer. It first writes a marker line under the MiraInitTask log tag.
 */
package com.dallaren.android.eb.task

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.morpheus.MorpheusHost
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class MiraPluginDownloadTask : d(), Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        // PerfWrapTask runs only when PatchProxy does not report the call supported.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8948).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8949).isSupported) {
            return
        }
        Log.d("MiraInitTask", "MiraPluginDownloadTask")
        // This task does not initialize MorpheusHost itself; that happens in MiraInitTask.execute.
        MorpheusHost.downloadPlugin("com.dallaren.android.eb.dancer")
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8950)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    /**
     * Returns a fixed id string, not the class name.
     */
    override fun getTaskName(): String {
        return "MIRA_PLUGIN_DOWNLOAD_TASK_ID"
    }
}
