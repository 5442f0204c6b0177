/*
 * Reports impressions for a picture-book block whenever its Epoxy model changes visibility state.
 * It sends one block-show event for the module as a whole, then one book-card event per item that
 * fits in a single row, whose width is ScreenUtil.columnCount. The block and card events share the
 * module's id and title and the BookData block order. Each card event also carries its 1-based
 * position, the number of cards reported and the block count from BookData.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import kotlin.math.min

class BookVisibilityListener<T : EpoxyModel<V>, V>(
    private val fragment: BaseChildFragment,
    private val module: Pb_Service.HomePageModule,
    private val bookData: BookData,
) : OnModelVisibilityStateChangedListener<T, V> {

    override fun onVisibilityStateChanged(model: T, view: V, visibilityState: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(model, view, visibilityState),
                this, changeQuickRedirect, false, 3719,
            ).isSupported
        ) {
            return
        }
        val homepageTracker = HomepageTracker
        homepageTracker.reportBlockShow(visibilityState, "book_with_picture",
            module.id,
            module.title,
            bookData.blockOrder,
            requestId = module.requestId
        )
        // Null items means only the block is reported. Items at index ScreenUtil.columnCount
        // or beyond are never reported.
        module.items?.forEachIndexed { index, item ->
            if (index < ScreenUtil.columnCount) {
                val picBook = item.picBook
                val bookOrder = index + 1
                // bookNum is the number of cards actually reported in this pass: with 6 items and
                // columnCount 4 it is 4, with 2 items it is 2.
                val bookNum = min(module.items.size, ScreenUtil.columnCount)
                val blockNum = bookData.blockNum
                val blockType = "book_with_picture"
                val blockId = module.id
                val blockTitle = module.title
                val blockOrder = bookData.blockOrder
                val bookId = picBook.id
                val bookTitle = picBook.title
                val bookListId = module.topic?.id ?: ""
                val bookListName = module.topic?.name ?: ""
                val isVip = picBook.isVip
                val isFree = picBook.isTempFree
                // The card event takes its request id from the book itself, while the block event
                // above uses the module's request id.
                val requestId = picBook.requestId

                homepageTracker.reportBookCardShow(visibilityState, blockType, blockId, blockTitle, blockOrder, bookId, bookTitle, bookListId, bookListName, isVip, isFree, requestId, bookOrder, bookNum, blockNum,)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
