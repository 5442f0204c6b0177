/*
 * Adapter for a horizontal list of recommended picture books, each shown in a BookView inside a
 * fixed-width item. createBookViewHolder inflates every item as a BookViewHolder sized to
 * bookWidth, and bindBookItem sets its margins, cover and labels from the matching RecPicBook. A
 * click derives list, row or tab names from the book's recParam, opens the book detail page
 * through RouterImageCache, finishes the hosting activity and sends a popup_click event built on
 * commonParams. isSettlement selects which popup the event reports, while studyStatus and
 * enterFrom pass through unchanged.
 */
package com.selrirex.android.common.ui.widget.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.util.ScreenUtils2
import com.selrirex.android.common.ui.widget.book.BookView
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.setMarginRight
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject

// Scaled dp value in pixels
private val Int.dp: Int
    get() = (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * this) + 0.5f).toInt()

/**
 *DESC: 学习结算页&弹窗推荐书籍列表的horizontalRecyclerView
 */
class RecommendBookListAdapter(
    val context: Context,
    private val bookList: List<Pb_Service.RecPicBook>,
    val enterFrom: String,
    val studyStatus: Int,
    val isSettlement: Boolean,
    val commonParams: Map<Any?, Any?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Computed once, on first use by createBookViewHolder. When isLongScreen() is true it is
    // (screenHeight / 1.8 − 80.dp) / 2.26: with screenHeight 2400, density 3 and scale 1, 80.dp is
    // 240 and the width is (1333.3 − 240) / 2.26 ≈ 483 px; otherwise it is 160.dp.
    private val bookWidth by lazy {
        if (ScreenUtils2.isLongScreen()) {
            ((ScreenUtil.screenHeight / 1.8f - 80.dp) / 2.26F).toInt()
        } else {
            160.dp
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createBookViewHolder only returns BookViewHolder instances.
        bindBookItem(holder as BouncyViewHolder, position)
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createBookViewHolder(group, viewType)
    }

    inner class BookViewHolder(val view: View) : BouncyViewHolder(view) {
        /**
         * Nullable lookup, so every use in bindBookItem goes through a safe call.
         */
        var bookView: BookView? = view.findViewById(R.id.zw)
        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
        }
    }

    fun createBookViewHolder(group: ViewGroup, viewType: Int): BouncyViewHolder {
        return BookViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.fj,
                group,
                false
            ).apply {
                // Every item gets the same bookWidth regardless of its content, with wrapped
                // height.
                layoutParams = LinearLayout.LayoutParams(bookWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
    }

    override fun getItemCount(): Int {
        return bookList.size
    }

    fun bindBookItem(holder: BouncyViewHolder, position: Int) {
        if (holder is BookViewHolder) {
            // Outer items get 40 dp on the list edge and 10 dp inward, while inner items get 10 dp
            // on each side. With a single book, position 0 matches first, so it gets 40 left and
            // 10 right.
            when(position) {
                0 -> {
                    holder.view.setMarginLeft(40.dp)
                    holder.view.setMarginRight(10.dp)
                }
                bookList.size - 1 -> {
                    holder.view.setMarginLeft(10.dp)
                    holder.view.setMarginRight(40.dp)
                }
                else -> {
                    holder.view.setMarginLeft(10.dp)
                    holder.view.setMarginRight(10.dp)
                }
            }

            // Out-of-range positions leave only the margins set.
            bookList.getOrNull(position)?.let { item ->
                holder.bookView?.setBookCover(item.posterUrlV2)
                if (item.sameTopic) {
                    holder.bookView?.setSameSeriesLabel()
                }
                // 设置 VIP 标签
                holder.bookView?.setLabel(item.isTempFree, item.isVip)
                holder.view.throttleClick {
                    var bookListName = ""
                    var rowName = ""
                    var tabName = ""
                    val recParam = item.recParam
                    // The recommendation method picks which name carries the title: 1–3 a book
                    // list, 4 a row, 6 a tab. Any other method or a null recParam leaves all three
                    // empty.
                    when (recParam?.recMethod) {
                        1, 2, 3 -> {
                            bookListName = recParam?.title ?: ""
                        }

                        4 -> {
                            rowName = recParam?.title ?: ""
                        }

                        6 -> {
                            tabName = recParam?.title ?: ""
                        }
                    }
                    // enterScene falls back to 99 and recType to an empty string when recParam or
                    // its fields are null; the item view is passed as the book cover.
                    RouterImageCache.openBookDetail(
                        context as Activity,
                        null,
                        bookId = item.id,
                        enterFrom = enterFrom,
                        bookListId = recParam?.topicId ?: "",
                        bookListName = bookListName,
                        requestId = item.requestId,
                        enterScene = recParam?.recSceneEnter ?: 99,
                        enterObjId = recParam?.recEnterObjectId,
                        recType = recParam?.recMethod?.toString() ?: "",
                        recBookList = bookListName,
                        recBlock = rowName,
                        recLabel = tabName,
                        bookCover = holder.view,
                        showId = commonParams["show_id"] as? String ?: "",
                    )
                    // The hosting activity closes right after navigation starts; the tracking
                    // event below is still sent afterwards.
                    context.finish()
                    getGGLTrackerManagerDelegator()?.onEvent(
                        "popup_click",
                        JSONObject(commonParams).apply {
                            // Only settlement clicks carry page_name; popup_name reports recommend
                            // for settlement and stay_window otherwise.
                            if (isSettlement) {
                                put("page_name", "settlement")
                            }
                            put(
                                "popup_name",
                                if (isSettlement) "recommend"
                                else "stay_window"
                            )
                            put("button_name", "recommend_book")
                            put("is_read", studyStatus)
                            put(
                                "is_any_book_finished",
                                if (recParam?.userHasReadPicBook == true) 1 else 0
                            )
                            put("rec_book_id", item.id)
                            put("rec_book_name", item.title)
                            put("rec_type", recParam?.recMethod?.toString() ?: "")
                            // One-based: the first book reports 1.
                            put("rec_book_position", position + 1)
                            put("rec_book_type", item.bookType)
                            put("rec_book_vip", if (item.isVip) 1 else 0)
                            put("rec_booklist", bookListName)
                            put("rec_block", rowName)
                            put("rec_label", tabName)
                            put("show_id", commonParams["show_id"] as? String ?: "")
                            put("request_id", commonParams["request_id"] as? String ?: "")
                        }
                    )
                }

            }
        }
    }
}
