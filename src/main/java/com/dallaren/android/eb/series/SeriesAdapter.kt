/*
 * Shows a topic's books in a RecyclerView as one header followed by grid rows, each row holding up
 * to ScreenUtil.columnCount books. The caller sets operationTopic, bookList, requestId and the
 * block fields. getItemCount derives the row count from bookList, getItemViewType makes position 0
 * the header, and onBindViewHolder passes the header the topic and passes every other position its
 * row index. Row holders cut their books out of bookList, report card_click and open the book
 * detail page when a card is clicked, and queue a card_show event for each book whenever the row's
 * visibility changes.
 */
package com.dallaren.android.eb.series

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.series.tracking.CardShowTracker
import com.dallaren.android.eb.series.view.HeaderView
import com.dallaren.android.eb.series.view.ListRowView
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool

import org.json.JSONObject

class SeriesAdapter(
    private val context: Context,
    private val enterFrom: String,
    private val isFromPress: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder, so both
     * sides must use the same values.
     */
    companion object {
        val CHANGE_TYPE_HEADER = 1
        val CHANGE_TYPE_LIST = 2

        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    /**
     * These fields are read at bind or click time rather than copied at construction, so a new
     * value shows up at the next bind or click.
     */
    var operationTopic: Pb_Service.OperationTopic? = null
    var bookList = ArrayList<Pb_Service.PicBookInTopic>()
    var requestId = ""
    var blockId: String? = null
    var blockOrder: Int? = 0
    var blockTitle: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LogDelegator.d("SeriesAdapter", "onCreateViewHolder viewType=$viewType")
        // Any view type other than the header gets a list row holder.
        val holder = when (viewType) {
            CHANGE_TYPE_HEADER -> {
                HeaderViewHolder(HeaderView(context))
            }
            CHANGE_TYPE_LIST -> {
                ListViewHolder(ListRowView(context))
            }
            else -> {
                ListViewHolder(ListRowView(context))
            }
        }
        return holder
    }

    /**
     * The header always takes one slot, even with no books. Rows are bookList.size divided by
     * columnCount, rounded up: with 7 books and 3 columns, (7 - 1) / 3 + 1 = 3 rows, so the count
     * is 4.
     */
    override fun getItemCount(): Int {
        if (bookList.isEmpty()) {
            return 1
        } else {
            val rowCount = (bookList.size - 1) / ScreenUtil.columnCount + 1
            LogDelegator.d("SeriesAdapter", "rowCount=$rowCount")
            return rowCount + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogDelegator.d("SeriesAdapter", "onBindViewHolder position=$position")
        // The cast relies on getItemViewType giving position 0 the header type.
        if (position == 0) {
            (holder as HeaderViewHolder).bindData()
        } else {
            // Subtracts one for the header, so adapter position 1 becomes row 0 of the book grid.
            val rowPosition = position - 1
            (holder as ListViewHolder).bindRow(rowPosition)
        }
    }

    override fun getItemViewType(position: Int): Int {
        LogDelegator.d("SeriesAdapter", "getItemViewType position=$position")
        return if (position == 0) {
            CHANGE_TYPE_HEADER
        } else {
            CHANGE_TYPE_LIST
        }
    }

    /**
     * The topic is passed again on every bind, so the header reflects whatever operationTopic
     * holds at that moment.
     */
    inner class HeaderViewHolder(val headerView: HeaderView) : BouncyViewHolder(headerView) {
        fun bindData() {
            headerView.setOperationTopic(operationTopic)
        }
    }

    inner class ListViewHolder(private val rowView: ListRowView) : BouncyViewHolder(rowView) {
        /**
         * pos keeps the row index and rowBooks keeps the row's books, so visibilityStateChanged
         * can report them later; rowBooks stays null until the first bind, and in that case no
         * card_show is sent.
         */
        private var pos: Int = 0
        private var rowBooks: ArrayList<Pb_Service.PicBookInTopic>? = null

        fun bindRow(position: Int) {
            pos = position
            // The row takes books from position * columnCount up to the next multiple, capped at
            // the list size. With 7 books, 3 columns and row 2, subList(6, min(9, 7)) yields one
            // book. columnCount must match the value getItemCount used, or the start index can
            // pass the end of the list.
            val list = ArrayList(bookList.subList(ScreenUtil.columnCount * position, ((position + 1) * ScreenUtil.columnCount).coerceAtMost(bookList.size)))
            var topicHash = ""
            for (item in list) {
                topicHash+=item.hashCode()
            }
            rowBooks = list
            rowView.setBookListData(list)
            // index is the card's place within this row and is combined with the row to give a
            // 1-based position in the whole list.
            rowView.setClickCallback { bookTopic, cardView, index ->
                // report the click, then open the book detail page
                val cardType = if (operationTopic?.type == 2) "video" else "normal"
                // recordCardShow returns the show id that ties this click to its card record; a
                // null result becomes an empty string.
                val showId = CardShowTracker.recordCardShow(
                    pageType = cardType,
                    booklistId = operationTopic?.id,
                    booklistName = operationTopic?.topicName,
                    bookId = bookTopic.id,
                    bookName = bookTopic.title,
                    bookLevel = bookTopic.level,
                    bookType = bookTopic.type,
                    isRead = bookTopic.studyStatus,
                    requestId = requestId,
                    positionIndex = position * ScreenUtil.columnCount + index + 1,
                    cardNum = bookList.size
                ) ?: ""
                // When no tracker manager is available, the click event is skipped, but the detail
                // page below still opens.
                getGGLTrackerManagerDelegator()?.let { trackerManager ->
                    val params = JSONObject()
                    params.put("page_name", "home_booklist_detail")
                    params.put("enter_from", CardShowTracker.enterFrom)
                    params.put("page_type", cardType)
                    params.put("booklist_id", operationTopic?.id)
                    params.put("booklist_name", operationTopic?.topicName)
                    params.put("card_name", "book")
                    params.put("book_id", bookTopic.id)
                    params.put("book_name", bookTopic.title)
                    params.put("book_level", bookTopic.level)
                    params.put("book_type", bookTopic.type)
                    params.put("is_read", bookTopic.studyStatus)
                    params.put("request_id", requestId)
                    params.put("position_index", position * ScreenUtil.columnCount + index + 1)
                    params.put("show_id", showId)
                    params.put("block_id", CardShowTracker.blockId)
                    params.put("block_order", CardShowTracker.blockOrder)
                    params.put("block_title", CardShowTracker.blockTitle)
                    params.put("home_tab_id", PkgInfoApiDelegate.getTabId())
                    params.put("home_tab_name", PkgInfoApiDelegate.getTabName())
                    params.put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
                    params.put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
                    trackerManager.onEvent("card_click", params)
                }
                // context must be an Activity here, and the card view's grandparent must be a
                // View, or these casts throw.
                RouterImageCache.openBookDetail(
                    context as Activity,
                    cardView,
                    bookTopic.id,
                    "${enterFrom}_booklist_detail",
                    operationTopic?.id,
                    operationTopic?.topicName,
                    requestId,
                    if (isFromPress) 99 else 1,
                    if (isFromPress) "" else operationTopic?.id,
                    bookCover = cardView.parent.parent as View,
                    showId = CardShowTracker.recordCardShow(
                        pageType = cardType,
                        booklistId = operationTopic?.id,
                        booklistName = operationTopic?.topicName,
                        bookId = bookTopic.id,
                        bookName = bookTopic.title,
                        bookLevel = bookTopic.level,
                        bookType = bookTopic.type,
                        isRead = bookTopic.studyStatus,
                        requestId = requestId,
                        positionIndex = position * ScreenUtil.columnCount + index + 1,
                        cardNum = bookList.size
                    ) ?: "",
                    blockId = blockId ?: "",
                    blockOrder = blockOrder ?: 0,
                    blockTitle = blockTitle ?: "",
                )
            }
        }

        /**
         * Each book in the last bound row gets its own card_show event tagged with its list
         * position and the total card count. The visibility state goes with the event, so the
         * tracker task can tell a card appearing from a card disappearing.
         */
        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
            rowBooks?.apply {
                forEachIndexed { index, item ->
                    val cardType = if (operationTopic?.type == 2) "video" else "normal"
                    val params = JSONObject()
                    params.put("page_name", "home_booklist_detail")
                    params.put("page_type", cardType)
                    params.put("booklist_id", operationTopic?.id)
                    params.put("booklist_name", operationTopic?.topicName)
                    params.put("card_name", "book")
                    params.put("book_id", item.id)
                    params.put("book_name", item.title)
                    params.put("book_level", item.level)
                    params.put("book_type", item.type)
                    params.put("is_read", item.studyStatus)
                    params.put("request_id", requestId)
                    params.put("position_index", pos * ScreenUtil.columnCount + index + 1)
                    params.put("card_num", bookList.size)
                    params.put("home_tab_id", PkgInfoApiDelegate.getTabId())
                    params.put("home_tab_name", PkgInfoApiDelegate.getTabName())
                    params.put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
                    params.put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
                    // The event is only wrapped here, and the submitted task decides how the
                    // visibility state affects it.
                    val event = VisibleEvent("card_show", params)
                    // card_show updates are handed to the computation pool
                    PrekThreadPool.computation().submit(CardShowTracker.CardShowUpdateTask(event, visibilityState))
                }
            }
        }
    }
}
