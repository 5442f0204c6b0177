package com.dallaren.android.eb.dancer

import android.view.View
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dancer.presenter.VideoRecorderPresenter2
import com.dallaren.android.eb.dancer.recorder.DanceRecorder

/**
 * Switches cameras through the recorder engine held by the presenter.
 */
class InitViewAction3(val fragment: FunnyRecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3112).isSupported) {
            return
        }
        val presenter = fragment.videoRecorderPresenter
        if (presenter != null && !PatchProxy.proxy(arrayOf<Any?>(), presenter,
                        VideoRecorderPresenter2.changeQuickRedirect, false, 3403).isSupported) {
            val recorder = presenter.recorder
            // Does nothing without a presenter or recorder. A patch for either object's method can
            // take over this step.
            if (recorder != null && !PatchProxy.proxy(arrayOf<Any?>(), recorder,
                            DanceRecorder.changeQuickRedirect, false, 3214).isSupported) {
                recorder.recorderEngine.switchCamera()
            }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
