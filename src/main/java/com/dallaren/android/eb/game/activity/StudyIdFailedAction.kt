package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

internal class StudyIdFailedAction(private val activity: GameActivity) : Function0<Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2838
            ).isSupported
        ) return
        // The screen closes only if the study id never arrived and the activity isn't already
        // finishing, so repeated calls finish it once.
        if (!activity.isFinishing && !activity.studyIdLoaded) {
            activity.finish()
        }
    }
}
