/*
 * Base sub-window tied to whichever activity is on top when its config is requested, at fixed
 * priority 4. getConfig builds a fresh config through createDefaultConfig on every call, so the
 * bound activity class reflects the moment of the call rather than construction.
 */
package com.dallaren.android.subwindow.business

import com.dallaren.android.subwindow.core.SubWindowConfig
import com.dallaren.android.subwindow.core.SubWindowConfigImpl
import com.dallaren.android.subwindow.core.SubWindowDisplay
import com.dallaren.android.subwindow.core.TopActivityProvider
import com.dallaren.android.subwindow.core.window.BaseSubWindow
import com.dallaren.android.subwindow.core.priority.SubWindowPriority

abstract class ActivitySubWindowBuilder<T>(data: T) : BaseSubWindow<T>(data) {
    override fun getConfig(): SubWindowConfig = this.createDefaultConfig()

    override fun getPriority(): SubWindowDisplay = SubWindowPriority(4) // 优先级

    fun createDefaultConfig(): SubWindowConfigImpl {
        val topActivity = TopActivityProvider.getTopActivity()
        val list = mutableListOf<Class<out Any>>()
        // With no top activity the list stays empty, so the config names no activity class.
        if (topActivity != null) {
            list.add(topActivity.javaClass)
        }
        // Only the activity list varies between calls; the other arguments are fixed.
        return SubWindowConfigImpl(0, list, true, null)
    }
}
