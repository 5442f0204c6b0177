package com.dallaren.android.eb.dancer

import android.content.DialogInterface
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dancer.tracker.DanceEventTracker

/**
 * Continue button of the stay window: logs the click and closes the dialog without touching
 * recording state.
 */
object ContinueDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(arrayOf(dialog, which), this, changeQuickRedirect, false,
                        3132)
                        .isSupported) {
            return
        }

        DanceEventTracker.logPopupClick("funrecord_stay_window", "funrecord_stay_window_continue")
        // Throws if called with a null dialog.
        dialog!!.dismiss()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
