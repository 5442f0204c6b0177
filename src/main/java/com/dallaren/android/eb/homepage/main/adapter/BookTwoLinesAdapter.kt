/*
 * Shows up to two rows' worth of book cards from a BookListData, one BookView per book, each sized
 * so that ScreenUtil.columnCount cards fit across the screen. Every overridden method except
 * getItemViewType first hands its arguments to PatchProxy.proxy with the shared
 * changeQuickRedirect. When the proxy reports isSupported, the method returns that result or
 * stops; otherwise it runs its own code. Binding sets each card's width, margins, cover and
 * labels. It then installs a throttled click handler that opens the book detail through
 * RouterImageCache and reports the click to HomepageTracker, both tagged with the module's id,
 * title, topic and request id.
 */
package com.dallaren.android.eb.homepage.main.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.book.BookView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.bean.BookListData
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.throttleClick

/**
 * The module supplies the tracking and routing fields, and bookListData supplies the books and
 * block position. The context is also used as the Activity when a card is clicked.
 */
class BookTwoLinesAdapter(
    private val context: Context,
    val module: Pb_Service.HomePageModule,
    private val bookListData: BookListData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * changeQuickRedirect is shared by all instances and passed into every PatchProxy.proxy call
     * in this class, including the one in the click handler.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Subtracts R.dimen.y once and R.dimen.ab once per gap between columns, then splits the rest
     * evenly. For example, a 1080 px screen with y = 48, ab = 24 and 3 columns gives (1080 - 48 -
     * 48) / 3 = 328 px, truncated by toInt.
     */
    private val itemWidth: Int = ((ScreenUtil.screenWidth -
            context.resources.getDimension(R.dimen.y) -
            context.resources.getDimension(R.dimen.ab) * (ScreenUtil.columnCount - 1)) / ScreenUtil.columnCount).toInt()

    /**
     * There is only one view type, so viewType is ignored and every holder wraps a new BookView
     * built from the adapter's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 3576)
        return if (result.isSupported) {
            result.result as RecyclerView.ViewHolder
        } else BookViewHolder(BookView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 3575).isSupported) {
            return
        } else {
            // These values are read once per bind and captured by the click handler below, so a
            // click reports the block position as it was at bind time.
            val blockNum = bookListData.blockNum
            val blockOrder = bookListData.blockOrder
            when (holder) {
                is BookViewHolder -> {
                    // Without a patched count, positions come from getItemCount, which never
                    // exceeds the list size.
                    if (position > (bookListData.bookList?.size ?: 0)) return
                    // If bookList or the book's picBook is null, nothing on the view is set or
                    // replaced.
                    bookListData.bookList?.get(position)?.picBook?.apply {
                        holder.bookView.run {
                            layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                // Six density-scaled pixels times ScaleUtil's scale, rounded by
                                // adding 0.5 before truncating. For example, with scale 1 and
                                // density 3 this is 18.5, which becomes 18 px. The end margin
                                // below uses the same value.
                                marginStart = (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt()
                                marginEnd = (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt()
                            }
                            setBookCover(posterUrl)
                            setLabel(isTempFree, isVip)
                            throttleClick {
                                // The throttled handler is also routed through PatchProxy and
                                // skips routing and reporting when the proxy reports isSupported.
                                if (PatchProxy.proxy(arrayOf<Any?>(it), this@BookTwoLinesAdapter, changeQuickRedirect, false, 3574).isSupported) {
                                    return@throttleClick
                                }
                                // The cast requires the adapter's context to be an Activity; any
                                // other Context throws ClassCastException on click.
                                RouterImageCache.openBookDetail(
                                    activity = (context as Activity),
                                    sourceView = cover,
                                    bookId = this@apply.id,
                                    enterFrom = "home_${module.title}",
                                    bookListId = module.topic?.id,
                                    bookListName = module.topic?.name,
                                    requestId = module.requestId,
                                    enterScene = 2,
                                    enterObjId = module.id,
                                    bookCover = this,
                                    showId = HomepageTracker.getBookCardShowId(
                                        blockName = "book_two_line",
                                        blockId = module.id ?: "",
                                        blockTitle = module.title ?: "",
                                        blockIndex = blockOrder,
                                        bookId = this@apply.id,
                                        bookName = title,
                                        bookListId = module.topic?.id ?: "",
                                        bookListName = module.topic?.name ?: "",
                                        isVipReadable = isVip,
                                        isFreeLimit = isTempFree,
                                        requestId = module.requestId,
                                        positionIndex = position + 1,
                                        cardNum = Math.min(module.items?.size ?: 0, ScreenUtil.columnCount * 2),
                                        blockNum = blockNum
                                    ) ?: "",
                                    blockId = module.id,
                                    blockTitle = module.title,
                                    blockOrder = blockOrder
                                )
                                // The show id passed here is built from the same arguments as the
                                // one given to openBookDetail, followed by the same one-based
                                // position.
                                HomepageTracker.reportBookCardClick(
                                    "book_two_line",
                                    module.id ?: "",
                                    module.title ?: "",
                                    blockOrder,
                                    this@apply.id,
                                    title,
                                    module.topic?.id ?: "",
                                    module.topic?.name ?: "",
                                    isVip,
                                    isTempFree,
                                    module.requestId,
                                    HomepageTracker.getBookCardShowId(
                                        blockName = "book_two_line",
                                        blockId = module.id ?: "",
                                        blockTitle = module.title ?: "",
                                        blockIndex = blockOrder,
                                        bookId = this@apply.id,
                                        bookName = title,
                                        bookListId = module.topic?.id ?: "",
                                        bookListName = module.topic?.name ?: "",
                                        isVipReadable = isVip,
                                        isFreeLimit = isTempFree,
                                        requestId = module.requestId,
                                        positionIndex = position + 1,
                                        cardNum = Math.min(module.items?.size ?: 0, ScreenUtil.columnCount * 2),
                                        blockNum = blockNum
                                    ) ?: "",
                                    position + 1
                                )
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Two rows' worth of cards at most. For example, 3 columns and 10 books gives 6, while a null
     * bookList gives 0.
     */
    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3577)
        return if (result.isSupported) {
            result.result as Int
        } else Math.min(ScreenUtil.columnCount * 2, bookListData.bookList?.size ?: 0)
    }

    /**
     * Returns the same constant for every position, which matches onCreateViewHolder building only
     * BookViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 106
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; onBindViewHolder reaches
     * the card through bookView.
     */
    inner class BookViewHolder(val bookView: BookView) : RecyclerView.ViewHolder(bookView)

}
