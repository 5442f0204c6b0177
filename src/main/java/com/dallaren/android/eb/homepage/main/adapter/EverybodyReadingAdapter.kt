/*
 * Binds picture-book cards for one homepage module: cover, VIP and temporary-free label, learned
 * count and a click that opens book detail, while show and click events go to HomepageTracker. The
 * init block fixes one card width from the screen width, which createFamousHolder applies to each
 * inflated card and bindItemView passes to the image loader. FamousHolder reports its own
 * visibility changes and updates fullVisibleItems and visibleItemPositions together, and
 * onModuleVisible reads those same lists to report every recorded card when the whole module's
 * visibility changes.
 */
package com.dallaren.android.eb.homepage.main.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.image.RoundBlurImageView
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.book.BookView
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.ReadNumView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible

/**
 * blockOrder and blockNum are only passed on to the tracker calls, and hideNum hides the
 * read-count view on every card.
 */
class EverybodyReadingAdapter(
    private val context: Context,
    private val module: Pb_Service.HomePageModule,
    private val blockOrder: Int,
    private val blockNum: Int,
    private val hideNum: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val itemWidth: Int

    init {
        // Tablets split the width into 4 columns and phones into 3, each after subtracting a
        // layout dimension; for example, a 1080 px screen minus a 60 px dimension gives 1020 / 3 =
        // 340 per card.
        val (screenWidth, screenCount) = if (UiThreadUtils.isTablet(context)) {
            Pair(ScreenUtil.screenWidth - context.resources.getDimension(R.dimen.r_), 4)
        } else {
            Pair(ScreenUtil.screenWidth - context.resources.getDimension(R.dimen.a7z), 3)
        }
        val itemWidth = screenWidth / screenCount
        // toInt truncates, so 1000 / 3 = 333.33 becomes 333.
        this.itemWidth = itemWidth.toInt()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemView(holder as BouncyViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createFamousHolder(parent, viewType)
    }

    /**
     * viewType is ignored because getItemViewType always returns 102; if the layout lacks the book
     * view, its width stays as inflated.
     */
    fun createFamousHolder(parent: ViewGroup, viewType: Int): BouncyViewHolder {
        val view = inflater.inflate(R.layout.da, parent, false)
        val bookView = view.findViewById<View>(R.id.po)
        bookView?.let {
            val param = it.layoutParams
            param?.width = itemWidth
            it.layoutParams = param
        }
        return FamousHolder(view)
    }

    override fun getItemCount(): Int {
        return module.items.size
    }

    fun bindItemView(holder: BouncyViewHolder, position: Int) {
        when(holder) {
            is FamousHolder -> {
                // pos is 1-based and is what the visibility reports send as the card's position.
                holder.pos = position + 1
                // Only the first card shows its spacer; when the list has one item, position 0
                // matches the first branch, so the spacer stays visible.
                when (position) {
                    0 -> {
                        holder.spacer?.visible()
                    }
                    module.items.size -1 -> {
                        holder.spacer?.gone()
                    } else -> {
                    holder.spacer?.gone()
                }
                }

                // Guards the index into module.items so the lookup cannot go out of range.
                if (position  < module.items.size) {
                    val item = module.items[position].picBook
                    if (hideNum) {
                        holder.readNumView.setGone()
                    } else {
                        holder.readNumView.setVisible()
                    }
                    holder.picBook = item
                    // A missing picBook or poster gives an empty URL for both the image loader and
                    // the book cover.
                    val posterUrl = item?.posterUrl?:""
                    holder.coverImage?.loadImageFromNetV2(posterUrl, itemWidth)
                    holder.bookView?.setBookCover(posterUrl)
                    holder.bookView?.setLabel(
                        item?.isTempFree == true, item?.isVip == true
                    )
                    val learnedCount = item?.learnedCount?:0
                    // counts from 10000 up are shown in units of ten thousand ("w")
                    holder.learnedCountView?.text = when {
                        // Integer division drops the remainder, so 1,234,567 shows as "123w".
                        learnedCount >= 1000000 -> String.format("%dw", learnedCount / 10000)
                        // 12,345 gives 1.2345 and shows as "1.2w", while 999,999 gives 99.9999 and
                        // rounds to "100.0w"; String.format uses the default locale, so the
                        // decimal separator can differ.
                        learnedCount >= 10000 -> String.format("%.1fw", learnedCount * 1.0f / 10000)
                        else -> learnedCount.toString()
                    }
                    // The handler captures this bind's item and position; context must be an
                    // Activity or the cast throws, and the same show id is computed for both the
                    // detail route and the click report.
                    holder.bookView?.throttleClick(block = {
                        RouterImageCache.openBookDetail(
                            activity = context as Activity,
                            sourceView = holder.bookView!!.cover,
                            bookCover = holder.bookView!!.parent as View,
                            bookId = item?.id ?: "",
                            enterFrom = "home_" + module.title,
                            bookListId = module.topic?.id ?: "",
                            bookListName = module.topic?.name ?: "",
                            requestId = item.requestId,
                            enterScene = 2,
                            enterObjId = module.id,
                            showId = HomepageTracker.getBookCardShowId("book_one_line", module.id, module.title, blockOrder, item.id?: "",
                                item.title?: "", module.topic?.id?: "", module.topic?.name?: "", item.isVip, item.isTempFree, item.requestId, position + 1, module.items.size, blockNum) ?: "",
                            blockId = module.id,
                            blockTitle = module.title,
                            blockOrder = blockOrder
                        )
                        HomepageTracker.reportBookCardClick("book_one_line", module.id, module.title, blockOrder, item?.id?: "",
                            item?.title?: "", module.topic?.id?: "", module.topic?.name?: "", item?.isVip ?: false, item?.isTempFree ?: false, item?.requestId?: "", HomepageTracker.getBookCardShowId("book_one_line", module.id, module.title, blockOrder, item.id?: "",
                                item.title?: "", module.topic?.id?: "", module.topic?.name?: "", item.isVip, item.isTempFree, item.requestId, position + 1, module.items.size, blockNum) ?: "", position + 1)

                    })
                }
            }
        }
    }

    /**
     * Inner so that it can read the adapter's module, blockOrder and visibility lists.
     */
    inner class FamousHolder(view: View): BouncyViewHolder(view) {

        val spacer: Space? = view.findViewById(R.id.a4c)
        val bookView: BookView? = view.findViewById(R.id.po)
        val coverImage: RoundBlurImageView? = view.findViewById(R.id.qy)
        val learnedCountView: TextView? = view.findViewById(R.id.a9p)
        val readNumView: ReadNumView = view.findViewById(R.id.zn)
        var picBook: Pb_Service.ModuleItemPicBook? = null
        var pos: Int = 0

        /**
         * Every state change is reported first, then the list of fully visible cards is updated.
         */
        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
            HomepageTracker.reportBookCardShow(
                visibilityState, "book_one_line", module.id, module.title, blockOrder,
                picBook?.id?: "", picBook?.title?: "", module.topic?.id?: "", module.topic?.name?: "",
                picBook?.isVip == true, picBook?.isTempFree == true, picBook?.requestId?:"", pos, module.items.size, blockNum
            )
            // 0: the item is fully visible, 1: it is no longer
            if (visibilityState == 0) {
                picBook?.let {
                    // Equality on the item keeps each book from being added twice, so its position
                    // is added only once with it.
                    if (!fullVisibleItems.contains(it)) {
                        fullVisibleItems.add(it)
                        visibleItemPositions.add(pos)
                    }
                }
            } else if (visibilityState == 1) {
                // Both removals are by value, so the item and its position leave their lists
                // together.
                if (fullVisibleItems.contains(picBook)) {
                    fullVisibleItems.remove(picBook)
                    visibleItemPositions.remove(pos)
                }
            }
        }
    }

    /**
     * Shared by all holders and onModuleVisible; entry i of visibleItemPositions is the position
     * of entry i here as long as both are always changed together.
     */
    val fullVisibleItems: MutableList<Pb_Service.ModuleItemPicBook> = ArrayList()
    val visibleItemPositions: MutableList<Int> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        // One view type, so RecyclerView can recycle any holder for any row.
        return 102
    }

    fun onModuleVisible(moduleVisibilityState: Int) {
        // When the module becomes visible and no card has reported yet, the first few items are
        // assumed shown: on a phone with 5 items, count is 3 and positions 1, 2 and 3 are
        // recorded, while with only 2 items count drops to 2.
        if (moduleVisibilityState == 0 && fullVisibleItems.isEmpty()) {
            val count = if (UiThreadUtils.isTablet(context)) {
                4
            } else {
                3
            }.coerceAtMost(module.items.size)
            for (i in 0 until count) {
                val item = module.items[i].picBook
                fullVisibleItems.add(item)
                visibleItemPositions.add(i + 1)
            }
        }
        // Reports run for any module state, not only 0, and each one pairs a book with the
        // position at the same index.
        fullVisibleItems.forEachIndexed { index, picBook ->
            HomepageTracker.reportBookCardShow(moduleVisibilityState, "book_one_line", module.id, module.title, blockOrder,
                picBook.id?: "", picBook.title?: "", module.topic?.id?: "", module.topic?.name?:"", picBook.isVip, picBook.isTempFree, picBook.requestId, visibleItemPositions[index], module.items.size, blockNum)
        }
    }
}
