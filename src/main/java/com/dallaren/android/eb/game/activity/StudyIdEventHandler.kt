package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

class StudyIdEventHandler(
    private val activity: GameActivity
) : Function2<Int, String?, Unit> {
    companion object {
        @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only types 2 and 3 act; other values are ignored.
     */
    override fun invoke(type: Int, studyId: String?) {
        if (PatchProxy.proxy(arrayOf(type, studyId), this, changeQuickRedirect, false, 2917).isSupported) return
        when(type) {
            2 -> {
                LogDelegator.d("EbGameActivity", "study id:$studyId")
                // A null or empty id takes the same error path as type 3.
                if (studyId == null || studyId.isEmpty()) {
                    activity.onStudyIdError()
                } else {
                    activity.speakControlView?.updateStudyId(studyId)
                    activity.studyIdReady = true
                    // studyIdReady is still set, but the summary refresh is skipped once the
                    // activity is set to finish.
                    if(!activity.readyToFinish) {
                        activity.updateSummary()
                    }
                }
            }
            3 -> {
                activity.onStudyIdError()
            }
        }
    }
    
}
