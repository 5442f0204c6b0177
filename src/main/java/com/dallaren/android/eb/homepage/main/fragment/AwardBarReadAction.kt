/*
 * Opens the task details web page at /ebh5/task-details over the fragment's activity. It then
 * reports a read_book button click with the book block's order, id and title.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.selrirex.android.webview.api.openWebPage
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class AwardBarReadAction(
    private val fragment: BaseChildFragment,
    private val readMission: Pb_Service.ItemReadMission,
    private val bookData: BookData
) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3710).isSupported) return

        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // action may only run while it is attached.
        openWebPage(fragment.requireActivity(), "/ebh5/task-details")
        HomepageTracker.reportButtonClick(
            "task_system",
            1,
            "read_book",
            bookData.blockOrder,
            bookData.bookData?.id.orEmpty(),
            bookData.bookData?.title.orEmpty()
        )
    }
}
