package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

internal class DialogIndicatorDelayRunnable(private val callback: DialogIndicatorCallback) :
    Runnable {
    override fun run() {
        if ( PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3741).isSupported) {
            return
        }

        val fragment = callback.fragment
        // Both PatchProxy checks must come back unsupported; if either is supported, the indicator
        // is not reset and no dialog is shown.
        if (!PatchProxy.proxy(arrayOf(fragment), null, BaseChildFragment.changeQuickRedirect, true, 3786).isSupported
            && !PatchProxy.proxy(arrayOf(), fragment, BaseChildFragment.changeQuickRedirect, false, 3777).isSupported) {
            fragment.dialogIndicator.reset()
            // The view state is read when the runnable runs, 500 ms after state 2 arrived; the
            // read-award popup shows while the server says it is its first show.
            withState(fragment.viewModel) { viewState ->
                if (isMissionPopupProperty.get(viewState) == true) {
                    fragment.showMissionDialog(viewState)
                }
            }
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
