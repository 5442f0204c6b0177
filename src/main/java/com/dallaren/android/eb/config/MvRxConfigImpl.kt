/*
 * Supplies the MvRx UI layer with the application context from AppConfigDelegate and always
 * reports non-debug mode.
 */
package com.dallaren.android.eb.config

import android.content.Context
import com.dallaren.android.appcontext.AppConfigDelegate
import com.ss.android.ex.ui.mvrx.interfaces.IMvRxConfig

class MvRxConfigImpl : IMvRxConfig {
    override fun getContext(): Context {
        return AppConfigDelegate.getApplication()
    }

    override fun isDebug(): Boolean {
        return false
    }
}
