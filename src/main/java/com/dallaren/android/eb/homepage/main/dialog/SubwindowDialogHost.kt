/*
 * Adapts a block that produces a DelegateDialog into a sub-window that the sub-window manager can
 * schedule.
 */
package com.dallaren.android.eb.homepage.main.dialog

import com.dallaren.android.subwindow.business.DelegateDialog
import com.dallaren.android.subwindow.business.DelegateDialogSubWindow
import com.dallaren.android.subwindow.core.SubWindowConfig
import com.dallaren.android.subwindow.core.SubWindowConfigImpl
import com.dallaren.android.subwindow.core.manager.LifecycleBridge2

internal class SubwindowDialogHost(realShowBlock: () -> DelegateDialog?) :
    DelegateDialogSubWindow(realShowBlock) {
    fun createConfig(): SubWindowConfigImpl {
        return createDefaultConfig()
    }

    /**
     * Returns whatever createDefaultConfig gives, by way of createConfig; this class stores no
     * config of its own.
     */
    override fun getConfig(): SubWindowConfig {
        return createConfig()
    }

    /** Queues the dialog with the sub-window manager, which shows it when its turn comes. */
    fun enqueue() {
        LifecycleBridge2.getInstance().manager.offer(this)
    }
}
