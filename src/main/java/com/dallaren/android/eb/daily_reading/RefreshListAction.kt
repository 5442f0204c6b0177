/*
 * Applied to the page state after a list refresh. It compares the first daily item's phase and
 * level with the values the fragment last saw, to decide whether a new guide is showing. It then
 * stores the new values and rebuilds the view list at the position held in positionBack.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import kotlin.jvm.internal.Ref

class RefreshListAction(
    private val fragment: DailyReadingFragment,
    private val positionBack: Ref.IntRef
) : Function1<DailyReadingPageState, Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(state: DailyReadingPageState) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 729).isSupported) {
            return
        }
        val dailyData = state.dailyData
        // An empty list leaves every fragment field unchanged and skips the rebuild.
        if (dailyData.size <= 0) {
            return
        }

        val curUnlockPos = (dailyData.get(0).missionPicBook?.phase ?: -1) == fragment.lastUnlockPosition
        val curGuidePos = (dailyData.get(0).missionPicBook?.level ?: -1) == fragment.lastGuidePosition
        // An unchanged phase and level mean no new guide, so the tracker resumes unless this is
        // the first resume or a guide was already showing. A change clears the tracker instead.
        if (curUnlockPos && curGuidePos) {
            if (!fragment.isFirstResume && !fragment.isGuideShowing) {
                DailyReadTracker.onResume()
            }
            fragment.isGuideShowing = false
        } else {
            DailyReadTracker.clear()
            fragment.isGuideShowing = true
            fragment.lastCurrentPosition = -1
        }
        fragment.lastUnlockPosition = dailyData.get(0).missionPicBook?.phase ?: -1
        fragment.lastGuidePosition = dailyData.get(0).missionPicBook?.level ?: -1
        // On the first resume the guide flag is forced off, even when the stored -1 defaults
        // differ from the new item.
        if (fragment.isFirstResume) {
            fragment.isGuideShowing = false
            fragment.isFirstResume = false
        }
        fragment.hasLoadedPosition = false
        // positionBack is read at call time, so the value the caller last wrote into it is used.
        fragment.buildViewList(dailyData, positionBack.element)
        fragment.needRefreshGuide = false
        fragment.isGuideCheckPending = false
    }
}
