/*
 * Close-button handler for the home update dialog. It dismisses the dialog and sends a popup_click
 * event for the close button of the suggested update. If the update strategy service is
 * registered, it also asks that service to record a showing.
 */
package com.dallaren.android.update.impl.dialog

import android.view.View

import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.update.api.IUpdateStrategy
import com.dallaren.android.update.impl.tracker.PopupTracker

class CloseClickListener(private val fragment: UpdateHomeDialogFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.dismiss()
        PopupTracker.trackPopupClick(popupName = "suggest_update", buttonName = "close")
        ServiceManager.getService(IUpdateStrategy::class.java)?.recordShowUpdate()
    }
}
