/*
 * Handles a tap on the award bar when the reward can only be claimed tomorrow. It plays a sound
 * through the fragment's rewards audio player, reports an award button click with the book block's
 * order, id and title, then shows a toast telling the reader to come back tomorrow.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class AwardBarClaimTomorrowAction(
    private val fragment: BaseChildFragment,
    private val readMission: Pb_Service.ItemReadMission,
    private val bookData: BookData
) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        // If the patch proxy reports the call as supported, the whole action is skipped.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3712).isSupported) return

        fragment.rewardsAudioPlayer.play(
            fragment.requireActivity(),
            -2,
            onComplete = AwardBarNoopIntHandler
        )

        HomepageTracker.reportButtonClick(
            "task_system",
            1,
            "award",
            bookData.blockOrder,
            bookData.bookData?.id.orEmpty(),
            bookData.bookData?.title.orEmpty()
        )

        fragment.showToast("明天才能领取奖励，记得来哦")
    }
}
