package com.dallaren.android.eb.dancer

import android.view.View
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dancer.tracker.DanceEventTracker
import org.json.JSONObject

/**
 * Re-record button: logs the click, stops recording and asks for confirmation.
 */
class InitViewAction4(val fragment: FunnyRecorderFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false,
                        3113)
                        .isSupported) {
            return
        }
        DanceEventTracker.logClick(clickButton = "funrecord_rerecord")
        // Recording stops before the dialog appears, so it is not running while the user decides.
        fragment.videoRecorderPresenter?.stopRecord()
        val reRecordDialog =
                fragment.getReRecordConfirmDialog2()
        reRecordDialog?.show()
        // The popup_show event is sent even when the dialog getter returns null and nothing is
        // shown.
        if (!PatchProxy.proxy(arrayOf<Any?>(), DanceEventTracker, DanceEventTracker.changeQuickRedirect, false,
                        3450).isSupported) {
            val params = JSONObject()
            params.put("popup_type", "funrecord_rerecord_resume")
            DanceEventTracker.sendEvent("popup_show", params)
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
