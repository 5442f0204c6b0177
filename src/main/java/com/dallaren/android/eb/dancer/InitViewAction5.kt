package com.dallaren.android.eb.dancer

import android.view.View
import android.widget.ImageView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dancer.tracker.DanceEventTracker
import com.dallaren.android.ui.util.ViewAnimationUtil

/**
 * Finish button: pauses recording, shows the produce panel and logs which control was used.
 */
class InitViewAction5(val fragment: FunnyRecorderFragment) :  (View) -> Unit {
    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3114).isSupported) {
            return
        }
        fragment.videoRecorderPresenter?.pauseRecord(true)
        FunnyRecorderFragment.producePanelOf(fragment)?.show()
        fragment.videoRecorderPresenter?.updateRecordState(false)
        // The label depends on whether op is visible at click time, which is read after the record
        // state is updated.
        DanceEventTracker.logClick(
            clickButton = if (ViewAnimationUtil.isVisible(
                    fragment.view?.findViewById<ImageView>(R.id.op)
                )
            ) "funrecord_pause_finish" else "funrecord_progress_finish"
        )
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
