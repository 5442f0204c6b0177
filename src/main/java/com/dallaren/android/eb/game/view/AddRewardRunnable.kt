/*
 * Runnable that the stagger loop in StageFourAnimationAction posts once per step. When it runs, it
 * picks a reward slot from its step index and passes that slot, together with the shared step
 * count, to addRewardToShow.
 */
package com.dallaren.android.eb.game.view

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.jvm.internal.Ref

class AddRewardRunnable(
    private val index: Int,
    private val maxCount: Ref.IntRef,
    private val view: RewardsCoverView
) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3286).isSupported) {
            return
        }
        // Maps the step index to the reward slot to show
        val rewardCount = when {
            index == 1 -> 1
            // maxCount is read when the runnable runs, not when it is built. With a count of 2 and
            // a day order other than 14, the steps show slots 1 then 3. On day 14 they show slots
            // 1 then 2.
            index == 2 && maxCount.element == 2 && view.dayOrder != 14 -> 3
            index == 2 && (maxCount.element == 3 || view.dayOrder == 14) -> 2
            else -> 3
        }
        view.addRewardToShow(rewardCount, maxCount.element)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
