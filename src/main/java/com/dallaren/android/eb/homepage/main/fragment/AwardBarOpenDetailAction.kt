/*
 * Opens the detail page for the picture book of the current read mission when the award bar is
 * tapped, then reports the click. Opening the page needs an attached activity, but the click
 * report does not, so a detached fragment still produces a tracking event.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.RouterImageCache
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class AwardBarOpenDetailAction(
    private val fragment: BaseChildFragment,
    private val readMission: Pb_Service.ItemReadMission,
    private val bookData: BookData
) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3711).isSupported) return

        // This null-safe lookup skips navigation when the fragment is detached, where
        // requireActivity would throw. A missing request id, block id or title falls back to an
        // empty string, and the window's decor view is passed as the cover view.
        fragment.activity?.let { activity ->
            RouterImageCache.openBookDetail(
                activity,
                null,
                readMission.curr.picBookId,
                "home_card_read",
                requestId = bookData.bookData?.requestId ?: "",
                bookCover = activity.window.decorView,
                showId = "",
                blockId = bookData.bookData?.id ?: "",
                blockTitle = bookData.bookData?.title ?: "",
                blockOrder = bookData.blockOrder
            )
        }

        bookData.let {
            HomepageTracker.reportButtonClick(
                "task_system",
                1,
                "award",
                bookData.blockOrder,
                bookData.bookData?.id.orEmpty(),
                bookData.bookData?.title.orEmpty()
            )
        }
    }
}
