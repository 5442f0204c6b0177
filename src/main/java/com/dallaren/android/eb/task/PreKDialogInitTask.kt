/*
 * Task whose only work is setting DialogSettings.enabled to true; nothing here sets it back to
 * false.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.ui.widget.dialog.DialogSettings

class PreKDialogInitTask : d(), Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8964).isSupported) {
            return
        }
        // The wrapped run happens only when PatchProxy does not report the call supported.
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8965).isSupported) {
            return
        }
        DialogSettings.enabled = true
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8966)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    /**
     * The task name "PreKDialogTask" differs from the class name.
     */
    override fun getTaskName() = "PreKDialogTask"

}
