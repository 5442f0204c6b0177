/*
 * Reacts to dialog indicator states from the fragment: state 2 schedules
 * DialogIndicatorDelayRunnable on the fragment's handler after 500 ms, state 1 checks the mission
 * dialog against the current view state, and other values do nothing.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

internal class DialogIndicatorCallback(val fragment: BaseChildFragment) :
    Function1<Int, Unit> {
    override fun invoke(state: Int) {
        if ( PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 3742).isSupported) {
            return
        }

        when (state) {
            2 -> fragment.mHandler.postDelayed(
                DialogIndicatorDelayRunnable(this),
                500L
            )

            1 -> {
                withState(fragment.viewModel) { viewState ->
                    fragment.checkMissionDialog(viewState)
                }
            }
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
