/*
 * Opens the effect panel of the fragment's recorder presenter, passing its prop and filter lists,
 * current selections and recorder, then starts loading whichever list is empty. Both this entry
 * and the inlined presenter step first consult PatchProxy and return early when it reports the
 * call as supported.
 */
package com.dallaren.android.eb.dancer

import android.view.View
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dancer.presenter.VideoRecorderPresenter2
import com.dallaren.android.log.LogDelegator

class InitViewAction2(val fragment: FunnyRecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3111).isSupported) {
            return
        }
        val presenter = fragment.videoRecorderPresenter
        // The presenter's panel logic runs inline only when a presenter exists and its own proxy
        // check does not take over.
        if (presenter != null && !PatchProxy.proxy(arrayOf<Any?>(), presenter,
                        VideoRecorderPresenter2.changeQuickRedirect, false, 3402).isSupported) {
            LogDelegator.d("VideoRecorderPresenter", "showEffectPanel")
            presenter.mvpView.showEffectPanel(presenter.propList, presenter.filterList,
                    presenter.selectedProp, presenter.selectedFilter, presenter.recorder)
            // The panel is shown first, even with empty lists; loading follows afterwards.
            if (presenter.filterList.isEmpty()) {
                presenter.loadFilters(false)
            }
            if (presenter.propList.isEmpty()) {
                presenter.loadProps(false)
            }
        }
    }

    companion object {

        /**
         * Exposed as a plain static field through JvmField.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
