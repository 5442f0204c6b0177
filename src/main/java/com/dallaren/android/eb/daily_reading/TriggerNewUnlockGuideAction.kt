/*
 * Saves an unlock mark through ReadMarkStore for the book at position in the page state, passing
 * its level, phase and id. When the item has no missionPicBook, it passes -1 for level and phase
 * and an empty id. A position at or past the list size saves nothing.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.eb.daily_reading.unlock.ReadMarkStore

class TriggerNewUnlockGuideAction(
    private val position: Int
) : Function1<DailyReadingPageState, Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(state: DailyReadingPageState) {
        // When the redirect reports the call as supported, no mark is saved.
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 735).isSupported) {
            return
        }
        val dailyData = state.dailyData
        if (state.dailyData.size >= 0 && state.dailyData.size > position) {
            ReadMarkStore.saveUnlockMark(
                dailyData.get(position).missionPicBook?.level ?: -1,
                dailyData.get(position).missionPicBook?.phase ?: -1,
                dailyData.get(position).missionPicBook?.id ?: ""
            )
        }
    }
}
