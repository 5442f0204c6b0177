/*
 * Handles taps on the check-update row as a (View) -> Unit function that throttleClick accepts. It
 * reports a list click for the About page, then asks the update manager to check for an update and
 * show its dialog in MINE mode.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.update.api.UpdateDialogMode
import com.dallaren.android.update.api.UpdateManagerApiDelegator

class CheckUpdateClickListener(private val activity: AboutActivity): (View) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6894).isSupported) {
            return
        }
        MineTracker.reportListClick("me_about_us", "update")
        // Passes the activity's shared updateListener, so progress toasts during the update come
        // from UpdateToastListener.
        UpdateManagerApiDelegator.checkAndShowUpdateDialog(
            activity.supportFragmentManager,
            UpdateDialogMode.MINE,
            activity.updateListener
        )
    }
}
