/*
 * Binds a homepage module's picture books into equal-width BookView cards and, while isVip is
 * false, adds a trailing JoinMembershipView card. Clicks open book detail or a sale URL and send
 * tracking events. Each holder's visibilityStateChanged reports a show event and keeps
 * fullVisibleItems and fullVisiblePositions in step as parallel lists. onModuleVisible replays
 * show events for that recorded set, and when nothing is recorded yet it first seeds the set from
 * the first few books. setIsVip has to be called whenever VIP status changes, because the item
 * count and view types depend on isVip.
 */
package com.dallaren.android.eb.homepage.main.adapter

import android.app.Activity
import com.selrirex.android.webview.api.createRoute
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.book.BookView
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.config.api.TccConfigAdiDelegate
import com.dallaren.android.eb.homepage.main.view.JoinMembershipView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.setMarginRight
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject

/**
 * module supplies the items, title, id and topic used in binding and tracking, and blockOrder and
 * blockNum are passed through to the tracking calls. itemWidth is computed once from the screen
 * width at construction with integer division: e.g. if 56.dp2px() is 168 on a 1080-px phone, each
 * item is (1080 - 168) / 3 = 304 px.
 */
class LimitedFreeBookAdapter(
    private val context: Context,
    private val module: Pb_Service.HomePageModule,
    private val blockOrder: Int,
    private val blockNum: Int,
) : RecyclerView.Adapter<BouncyViewHolder>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts false, so the membership card is counted and shown until setIsVip(true) is called.
     */
    private var isVip = false

    // Tablets show four items per row, phones three
    private val itemWidth =
        if (UiThreadUtils.isTablet(context)) (ScreenUtil.screenWidth - 48.dp2px() - 54.dp2px()) / 4 else (ScreenUtil.screenWidth - 56.dp2px()) / 3

    /**
     * Only a real change triggers notifyDataSetChanged, which is needed because getItemCount adds
     * or drops the trailing card.
     */
    fun setIsVip(isVip: Boolean) {
        if (this.isVip != isVip) {
            this.isVip = isVip
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BouncyViewHolder {
        // 104: join membership card, otherwise a book
        return if (viewType == 104) {
            // Both card kinds get the same fixed itemWidth and wrap-content height, so the
            // membership card lines up with the books.
            val view = JoinMembershipView(context)
            view.layoutParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            JoinMembershipHolder(view)
        } else {
            val view = BookView(context)
            view.layoutParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            LimitedFreeBookHolder(view)
        }
    }

    // The join membership card follows the books only for a child without VIP.
    override fun getItemCount(): Int = if (isVip) module.items.size else module.items.size + 1

    /**
     * Returns 104 only for the slot just past the last book. With isVip true that position lies
     * outside getItemCount, so only 103 holders are created.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == module.items.size) {
            104
        } else {
            103
        }
    }

    /**
     * Margins are dp values scaled by display density and ScaleUtil.scale, then rounded by adding
     * 0.5f and truncating: e.g. density 3 and scale 1 turn 6dp into 18.5, which gives 18 px.
     * Margins are set on every bind for both branches because a holder can be rebound at a
     * different position.
     */
    override fun onBindViewHolder(
        holder: BouncyViewHolder, position: Int
    ) {
        if (holder is LimitedFreeBookHolder) {
            if (position != 0) {
                holder.bookView.setMarginLeft((ScaleUtil.scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt())
                holder.bookView.setMarginRight((ScaleUtil.scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt())
            } else {
                // Only the first book gets the wider 20dp left margin; its right margin stays 6dp
                // like the others.
                holder.bookView.setMarginLeft((ScaleUtil.scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 20) + 0.5f).toInt())
                holder.bookView.setMarginRight((ScaleUtil.scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt())
            }

            // A LimitedFreeBookHolder is only created for positions below items.size, so this
            // bound check holds for every book holder.
            if (position < module.items.size) {
                val picBook = module.items[position].picBook
                // Stored on the holder so its visibilityStateChanged can report and record this
                // exact book.
                holder.picBook = picBook
                val bookView = holder.bookView
                // A missing book or poster falls back to an empty cover URL.
                bookView.setBookCover(picBook?.posterUrl ?: "")
                bookView.hideLabel()
                // The click first opens book detail, then reports the click. Both calls build the
                // same showId from identical arguments, with a 1-based position (position + 1).
                bookView.throttleClick {
                    // context is cast to Activity here, so the adapter must be constructed with an
                    // Activity context.
                    RouterImageCache.openBookDetail(
                        context as Activity,
                        holder.bookView.cover,
                        picBook?.id ?: "",
                        "home_限免${module.title}",
                        module.topic?.id ?: "",
                        module.topic?.name ?: "",
                        picBook.requestId,
                        3,
                        module.id,
                        blockId = module.id,
                        blockOrder = blockOrder,
                        blockTitle = module.title,
                        showId = HomepageTracker.getBookCardShowId(
                            "book_one_line",
                            module.id,
                            module.title,
                            blockOrder,
                            picBook?.id ?: "",
                            picBook?.title ?: "",
                            module.topic?.id ?: "",
                            module.topic?.name ?: "",
                            picBook?.isVip ?: false,
                            picBook?.isTempFree ?: false,
                            picBook.requestId,
                            position + 1,
                            module.items.size,
                            blockNum
                        ) ?: "",
                        bookCover = holder.bookView
                    )
                    HomepageTracker.reportBookCardClick(
                        blockName = "book_one_line",
                        blockId = module.id,
                        blockTitle = module.title,
                        blockIndex = blockOrder,
                        bookId = picBook?.id ?: "",
                        bookName = picBook?.title ?: "",
                        bookListId = module.topic?.id ?: "",
                        bookListName = module.topic?.name ?: "",
                        isVipReadable = picBook?.isVip ?: false,
                        isFreeLimit = picBook?.isTempFree ?: false,
                        requestId = picBook?.requestId ?: "",
                        showId = HomepageTracker.getBookCardShowId(
                            "book_one_line",
                            module.id,
                            module.title,
                            blockOrder,
                            picBook?.id ?: "",
                            picBook?.title ?: "",
                            module.topic?.id ?: "",
                            module.topic?.name ?: "",
                            picBook?.isVip ?: false,
                            picBook?.isTempFree ?: false,
                            picBook.requestId,
                            position + 1,
                            module.items.size,
                            blockNum
                        ) ?: "",
                        positionIndex = position + 1
                    )
                }
            }
        } else if (holder is JoinMembershipHolder) {
            // The membership card sits last, so it gets 6dp on its left and a wider 16dp on its
            // right.
            holder.joinMembershipView.setMarginLeft((ScaleUtil.scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt())
            holder.joinMembershipView.setMarginRight((ScaleUtil.scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 16) + 0.5f).toInt())
            holder.joinMembershipView.renderView()
            holder.joinMembershipView.throttleClick {
                // Looks up the sale URL for location 2. A null result is replaced with an empty
                // string, and the route is still built and opened.
                val saleUrl = TccConfigAdiDelegate.getSaleUrlByLocation(2)
                createRoute(context, saleUrl ?: "").open()
                // The click event is sent only when a tracker manager is available. block_order
                // here is blockOrder + 1, while book events pass blockOrder unchanged.
                getGGLTrackerManagerDelegator()?.let { trackerManager ->
                    val params = JSONObject(HomepageTracker.commonParams)
                    params.put("page_name", "home")
                    params.put("card_name", "open_vip")
                    params.put("block_name", "book_one_line")
                    params.put("block_id", module.id)
                    params.put("block_title", module.title)
                    params.put("block_order", blockOrder + 1)
                    trackerManager.onEvent("card_click", params)
                }
            }
        }
    }

    /**
     * Written by JoinMembershipHolder and read by onModuleVisible to decide whether to replay the
     * open-VIP show event.
     */
    private var isJoinMembershipVisible = false

    /**
     * Parallel to fullVisiblePositions: index i in both lists describes the same book, so every
     * add and remove must touch both lists together.
     */
    @JvmField
    val fullVisibleItems = mutableListOf<Pb_Service.ModuleItemPicBook>()
    private val fullVisiblePositions = mutableListOf<Int>()
    /**
     * When called with state 0 and nothing recorded yet, it seeds the lists with the first min(5
     * on tablets or 4 on phones, items.size) books, skipping null picBooks. For example, a phone
     * module with 2 items records positions 1 and 2. Any other state, or an already filled list,
     * skips seeding.
     */
    fun onModuleVisible(moduleVisibilityState: Int) {
        if (moduleVisibilityState == 0 && fullVisibleItems.isEmpty()) {
            val minimum = if (UiThreadUtils.isTablet(context)) 5 else 4
            for (index in 0 until minimum.coerceAtMost(module.items.size)) {
                val picBook = module.items[index].picBook
                if (picBook != null) {
                    fullVisibleItems.add(picBook)
                    fullVisiblePositions.add(index + 1)
                }
            }
        }
        // Uses the stored 1-based positions rather than list indexes, so gaps left by skipped null
        // books are kept in the reports.
        fullVisibleItems.forEachIndexed { index, itemInfo ->
            HomepageTracker.reportBookCardShow(
                moduleVisibilityState,
                "book_one_line",
                module.id,
                module.title,
                blockOrder,
                itemInfo.id ?: "",
                itemInfo.title ?: "",
                module.topic?.id ?: "",
                module.topic?.name ?: "",
                itemInfo.isVip,
                itemInfo.isTempFree,
                itemInfo.requestId,
                fullVisiblePositions[index],
                module.items.size,
                blockNum
            )
        }
        // The open-VIP show event is replayed only while the last state seen by
        // JoinMembershipHolder was 4.
        if (isJoinMembershipVisible) {
            HomepageTracker.reportOpenVipCardShow(
                moduleVisibilityState,
                "book_one_line",
                module.id,
                module.title,
                blockOrder
            )
        }
    }

    /**
     * Every visibility change is reported. The recorded set changes only for state 0 (add) and
     * state 1 (remove); other states leave it untouched.
     */
    inner class LimitedFreeBookHolder(view: BookView) : BouncyViewHolder(view) {
        val bookView = view
        var picBook: Pb_Service.ModuleItemPicBook? = null

        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
            HomepageTracker.reportBookCardShow(
                action = visibilityState,
                blockName = "book_one_line",
                blockId = module.id,
                blockTitle = module.title,
                blockIndex = blockOrder,
                bookId = picBook?.id ?: "",
                bookName = picBook?.title ?: "",
                bookListId = module.topic?.id ?: "",
                bookListName = module.topic?.name ?: "",
                isVipReadable = picBook?.isVip ?: false,
                isFreeLimit = picBook?.isTempFree ?: false,
                requestId = picBook?.requestId ?: "",
                positionIndex = adapterPosition + 1,
                cardNum = module.items.size,
                blockNum = blockNum
            )
            // Duplicates are rejected by list membership, so the same book is not recorded twice
            // when state 0 arrives again.
            if (visibilityState == 0 && picBook != null) {
                if (picBook in fullVisibleItems) {
                    return
                }
                fullVisibleItems.add(picBook!!)
                // If the holder has no adapter position, adapterPosition is -1 and the recorded
                // position becomes 0.
                fullVisiblePositions.add(adapterPosition + 1)
            } else if (visibilityState == 1 && picBook != null) {
                // Removal uses the found index for both lists to keep them aligned. A book that
                // was never recorded is ignored.
                val recordedIndex = fullVisibleItems.indexOf(picBook!!)
                if (recordedIndex >= 0) {
                    fullVisibleItems.removeAt(recordedIndex)
                    fullVisiblePositions.removeAt(recordedIndex)
                }
            }
        }
    }

    inner class JoinMembershipHolder(view: JoinMembershipView) : BouncyViewHolder(view) {
        val joinMembershipView = view

        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
            HomepageTracker.reportOpenVipCardShow(
                action = visibilityState,
                blockName = "book_one_line",
                blockId = module.id,
                blockTitle = module.title,
                blockIndex = blockOrder
            )
            // Only state 4 marks the card as visible; any other state clears the flag.
            isJoinMembershipVisible = (visibilityState == 4)
        }
    }
}
