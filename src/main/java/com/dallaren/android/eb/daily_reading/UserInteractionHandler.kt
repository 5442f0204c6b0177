/*
 * When user-interaction data arrives, it marks a guide check as pending. If mission data has
 * already flagged a refresh, it also asks the fragment to check guides. A null interaction does
 * nothing.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.model.UserInteraction

class UserInteractionHandler(private val fragment: DailyReadingFragment) : (UserInteraction?) -> Unit {

    override fun invoke(interaction: UserInteraction?) {
        if (PatchProxy.proxy(arrayOf(interaction), this, changeQuickRedirect, false, 709).isSupported) return
        if (interaction != null) {
            fragment.isGuideCheckPending = true
            // needRefreshGuide is set true by MissionDataHandler and set false on a level change
            // or an error retry.
            if (fragment.needRefreshGuide) fragment.checkGuides()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
