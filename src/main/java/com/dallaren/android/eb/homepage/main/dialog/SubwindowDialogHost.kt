package com.dallaren.android.eb.homepage.main.dialog

import com.dallaren.android.subwindow.business.DelegateDialog
import com.dallaren.android.subwindow.business.DelegateDialogSubWindow
import com.dallaren.android.subwindow.core.SubWindowConfig
import com.dallaren.android.subwindow.core.SubWindowConfigImpl

internal class SubwindowDialogHost(realShowBlock: () -> DelegateDialog) :
    DelegateDialogSubWindow(realShowBlock) {
    override fun createConfig(): SubWindowConfigImpl {
        return super.createConfig()
    }

    /**
     * A new config is built on every call rather than cached. createConfig only returns the
     * parent's config.
     */
    override fun getConfig(): SubWindowConfig {
        return createConfig()
    }
}
