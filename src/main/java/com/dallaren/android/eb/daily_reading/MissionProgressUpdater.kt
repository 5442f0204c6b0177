/*
 * Writes the current mission's progress into three views: a count, a progress bar out of 28, and a
 * level-phase label. When the mission or its curr is null, nothing changes.
 */
package com.dallaren.android.eb.daily_reading

import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.view.DailyProgressBar
import com.dallaren.android.eb.logic.proto.Pb_Service

internal class MissionProgressUpdater(
    private val fragment: DailyReadingFragment
) : Function1<Pb_Service.UserCurrMission?, Unit> {
    override fun invoke(userCurrMission: Pb_Service.UserCurrMission?) {
        if (PatchProxy.proxy(
                arrayOf(userCurrMission),
                this,
                changeQuickRedirect,
                false,
                716
            ).isSupported
        ) {
            return
        }

        userCurrMission?.curr?.let { curr ->
            val index = if (curr.isNew) {
                curr.index
            } else {
                curr.index + 1
            }
            fragment.requireView()
                .findViewById<TextView>(R.id.hk)
                .text = "$index"
            // The bar is looked up as nullable, so a layout without it skips the update. For
            // example, index 7 gives 7 * 100 / 28 = 25.
            fragment.requireView()
                .findViewById<DailyProgressBar?>(R.id.hr)
                ?.updateProgress(
                    (index * 100f / 28).toInt()
                )
            fragment.requireView()
                .findViewById<TextView>(R.id.hm)
                .text = "L" + curr.level + "-" + (curr.phase + 64).toChar() + "阶段"
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
