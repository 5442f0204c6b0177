/*
 * Decides whether a popup delivered to the home page should be shown and, if so, queues an
 * operation dialog for it. A null popup is ignored. A non-null popup must pass two PatchProxy
 * checks against HomePageFragment and then the fragment's popup helper, in that order, before
 * today's date is stored and the dialog is enqueued.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.dialog.PopupOperationDialog
import com.dallaren.android.eb.homepage.main.store.HomePageSharedPs
import com.dallaren.android.eb.homepage.util.DateFormatter
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

class PopupSubscriber(private val fragment: HomePageFragment) : (Pb_Service.Popup?) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(popup: Pb_Service.Popup?) {
        if (PatchProxy.proxy(arrayOf<Any?>(popup), this, changeQuickRedirect, false, 3034).isSupported) {
            return
        }
        if (popup != null) {
            LogDelegator.d("HomePageFragment", "popup:$popup")
            // If either proxy check reports supported, the later checks are not evaluated and no
            // dialog is queued.
            if (!PatchProxy.proxy(arrayOf<Any?>(fragment, popup), null, HomePageFragment.changeQuickRedirect, true, 3072).isSupported
                && !PatchProxy.proxy(arrayOf<Any?>(popup), fragment, HomePageFragment.changeQuickRedirect, false, 3055).isSupported
                && fragment.popupHelper().canShowPopup()
            ) {
                // The date is saved before the activity check, so it is stored even when the
                // activity is null and nothing is queued.
                HomePageSharedPs.saveShowOperationDialogDate(DateFormatter.currentDate())
                val activity = fragment.activity
                if (activity != null) {
                    LogDelegator.d("HomePageFragment", "popupDialogEnqueue")
                    PopupOperationDialog(PopupDialogAction(activity, fragment, popup)).enqueue()
                }
            }
        }
    }
}
