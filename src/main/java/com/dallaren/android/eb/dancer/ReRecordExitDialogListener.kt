package com.dallaren.android.eb.dancer

import android.content.DialogInterface
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dancer.tracker.DanceEventTracker

/**
 * Exit button of the re-record dialog: dismisses first, then logs the click.
 */
object ReRecordExitDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(arrayOf(dialog, which), this, changeQuickRedirect, false,
                        3135)
                        .isSupported) {
            return
        }

        // Throws if called with a null dialog, and in that case nothing is logged.
        dialog!!.dismiss()
        DanceEventTracker.logPopupClick("funrecord_rerecord_resume", "funrecord_rerecord_exit")
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
