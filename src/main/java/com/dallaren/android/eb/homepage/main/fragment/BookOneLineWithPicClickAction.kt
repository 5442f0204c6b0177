/*
 * Handles a click on a one-line picture-book block: it opens the book series for the block's topic
 * through the fragment, then records a tip click with HomepageTracker under the type
 * book_with_picture. As a () -> Unit it can be handed to a view as its click callback, and every
 * value it uses comes from the captured module and BookData.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service

class BookOneLineWithPicClickAction(
    private val fragment: BaseChildFragment,
    private val module: Pb_Service.HomePageModule,
    private val bookData: BookData,
) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3718).isSupported) {
            return
        }
        // A module without a topic still opens the series, with an empty topic id instead of
        // skipping navigation; the same fallback gives the tracked book-list id and name below.
        val topicId = module.topic?.id ?: ""
        fragment.openBookSeries(
            topicId,
            module.type,
            module.requestId,
            module.title,
            module.id,
            module.title,
            bookData.blockOrder
        )
        val blockId = module.id
        val blockTitle = module.title
        val blockOrder = bookData.blockOrder
        val bookListId = module.topic?.id ?: ""
        val bookListName = module.topic?.name ?: ""
        HomepageTracker.reportTipClick("book_with_picture", blockId, blockTitle, blockOrder, bookListId, bookListName, module.requestId,)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
