/*
 * Ends the home page launch trace at the first pre-draw pass of the fragment's recycler view, then
 * unregisters itself so the trace end is reported once per registration.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.view.ViewTreeObserver
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel

class PreDrawTraceListener(private val fragment: HomePageFragment) : ViewTreeObserver.OnPreDrawListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPreDraw(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3026)
        if (result.isSupported) {
            return result.result as Boolean
        }
        LaunchTraceMonitorDel.endTrace("HomePageFragment")
        fragment.recyclerView?.viewTreeObserver?.removeOnPreDrawListener(this)
        // Returning true lets the current frame draw.
        return true
    }
}
