/*
 * Handles a chosen phase: dismisses the window's popupWindow, then passes phase to filterCallback,
 * skipping either one when it is null.
 */
package com.dallaren.android.eb.daily_reading.view

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ShowPopWindowAdapterCallback(private val window: ChangeLevelPopWindow) : (Int) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun invoke(phase: Int) {
        if (PatchProxy.proxy(arrayOf(phase), this, changeQuickRedirect, false, 837).isSupported) {
            return
        }
        window.popupWindow?.dismiss()
        window.filterCallback?.invoke(phase)
    }
}
