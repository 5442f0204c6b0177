/*
 * Handles a tap on the award bar once every reward has been claimed. It plays a non-looping voice
 * tip, records the click, and shows a toast saying all rewards are collected and encouraging the
 * reader to keep reading.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class AwardBarClaimedAllAction(
    private val fragment: BaseChildFragment,
    private val readMission: Pb_Service.ItemReadMission,
    private val bookData: BookData
) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3713).isSupported) return

        fragment.voiceTipsPlayer.play(
            activity = fragment.requireActivity(),
            resId = R.raw.a0,
            looping = false
        )

        // This is the same event the other award bar actions send, but with 0 as the second
        // argument. A missing book id or title is sent as an empty string.
        HomepageTracker.reportButtonClick(
            "task_system",
            0,
            "award",
            bookData.blockOrder,
            bookData.bookData?.id.orEmpty(),
            bookData.bookData?.title.orEmpty()
        )

        fragment.showToast("已经领完全部奖励啦，记得坚持阅读哦")
    }
}
