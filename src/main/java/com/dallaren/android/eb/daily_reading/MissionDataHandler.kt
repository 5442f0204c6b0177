/*
 * Reacts to a newly loaded mission list. It marks that guides need refreshing, then reads the view
 * model state once and may ask the fragment to check guides. Whether it does depends on the
 * user-interaction flags and on whether a guide check is already pending. Together with
 * UserInteractionHandler, it lets checkGuides run once both mission data and interaction data have
 * arrived.
 */
package com.dallaren.android.eb.daily_reading

import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState

class MissionDataHandler(private val fragment: DailyReadingFragment) : (ArrayList<DailyReadMission>) -> Unit {

    override fun invoke(list: ArrayList<DailyReadMission>) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 706).isSupported) return
        // Set before the state read, so UserInteractionHandler can call checkGuides when
        // interaction data arrives later.
        fragment.needRefreshGuide = true
        withState(fragment.viewModel) { state: DailyReadingPageState ->
            if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 705).isSupported) return@withState
            // When userInteraction or its data is null the block returns without checking guides,
            // and needRefreshGuide stays true.
            val isFirstActivatedStatus = state.userInteraction?.data?.let {
                it.isFirstEnterDailyMissionModule || it.isFirstEnterDailyMissionTab
            } ?: return@withState
            // Guides are checked when a check is pending, or when the user is entering neither the
            // module nor the tab for the first time. A first entry with nothing pending does
            // nothing here.
            if (fragment.isGuideCheckPending || !isFirstActivatedStatus) {
                fragment.isGuideCheckPending = true
                fragment.checkGuides()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
