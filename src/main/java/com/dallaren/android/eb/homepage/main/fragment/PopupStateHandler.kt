/*
 * Shows the first popup found in HomePageChildState as a queued subwindow dialog on the fragment's
 * activity. It reaches the fragment through the DialogIndicatorCallback it holds, and resets the
 * fragment's dialog indicator before enqueueing the dialog.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.dialog.SubwindowDialogHost
import com.dallaren.android.eb.homepage.main.state.HomePageChildState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

internal class PopupStateHandler(private val outer: DialogIndicatorCallback) : (HomePageChildState) -> Unit? {
    override fun invoke(it: HomePageChildState): Unit? {
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3740)
        if (result.isSupported) {
            return result.result as Unit?
        }
        val popups: List<Pb_Service.Popup>? = it.popups

        // Returns null when the state has no popup list and Unit otherwise, including for an empty
        // list; only element 0 is shown, and any later popups are ignored on this call.
        return popups?.let {
            LogDelegator.d("HomePageChildFragment", "popup:" + popups)
            if (it.isNotEmpty()) {
                val fragment = outer.fragment
                val popup = it[0]
                if (!PatchProxy.proxy(arrayOf<Any?>(popup), fragment, BaseChildFragment.changeQuickRedirect, false, 3778).isSupported) {
                    fragment.dialogIndicator.reset()
                    val activity = fragment.activity
                    // Without an attached activity no dialog is queued, though the indicator has
                    // already been reset.
                    if (activity != null) {
                        LogDelegator.d("HomePageChildFragment", "popupDialogEnqueue")
                        SubwindowDialogHost(PopupOperationDialogLambda(activity, fragment, popup)).enqueue()
                    }
                }
            }
            Unit
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
