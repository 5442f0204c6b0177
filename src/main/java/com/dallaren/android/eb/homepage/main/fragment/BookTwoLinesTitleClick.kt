/*
 * Handles a tap on the title of the two-line book module. It opens the module's book series in the
 * fragment, then records a block click named book_two_line. The change button uses the same block
 * name in its own button_click event. Nothing happens when PatchProxy reports the call as
 * supported.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.data.BookListData
import com.dallaren.android.eb.homepage.util.HomePageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class BookTwoLinesTitleClick(
    private val fragment: HomePageFragment,
    private val module: Pb_Service.RecModule,
    private val bookListData: BookListData
) : () -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        handleClick()
    }

    private fun handleClick() {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3003)
        if (patchProxyResult.isSupported) {
            return
        }


        // The series is named after module.title, while tracking sends module.topicName as the
        // list name.
        HomePageFragment.openBookSeries(
            fragment = fragment,
            topicId = module.topicId,
            recTopic = module.type,
            requestId = module.requestId,
            topicName = module.title
        )

        HomePageTracker.trackBlockClick(
            blockName = "book_two_line",
            blockId = module.id,
            blockTitle = module.title,
            blockOrder = bookListData.blockOrder,
            booklistId = module.topicId,
            booklistName = module.topicName,
            requestId = module.requestId
        )
    }
}
