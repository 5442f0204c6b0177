/*
 * Initialization task that sets up account and user state. run hands the task to PerfWrapTask
 * rather than calling execute itself. execute initializes the account manager, starts its polling
 * and monitoring, initializes the user manager, and then registers AccountLoginStateListener for
 * later account refreshes. Each method first defers to PatchProxy.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class AccountInitTask : d(), Task {
    override fun getTaskName() = "AccountInitTask"

    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8881).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    /**
     * Polling starts only after the account manager's init, and the listener is added only after
     * both managers are initialized.
     */
    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8882).isSupported) {
            AccountManagerDelegator.init()
            AccountManagerDelegator.startPollingAndMonitor()
            UserManagerDelegator.init()
            initAccountListener()
        }
    }

    /**
     * "app" is the module name used whenever PatchProxy does not supply one.
     */
    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8884)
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
     * AccountLoginStateListener is a singleton object, so every call registers the same instance.
     */
    private fun initAccountListener() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8883).isSupported) {
            AccountManagerDelegator.addAccountListener(AccountLoginStateListener)
        }
    }
}
