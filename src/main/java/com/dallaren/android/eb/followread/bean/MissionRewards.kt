/*
 * Holds mission reward values, defaulting to -1 for the mission number, 30 for status and 0 for
 * right days.
 */
package com.dallaren.android.eb.followread.bean

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class MissionRewards(
    val missionNumber: Int = -1,
    val status: Int = 30,
    val rightDays: Int = 0
) {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
