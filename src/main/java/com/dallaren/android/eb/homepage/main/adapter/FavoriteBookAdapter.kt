/*
 * Shows each topic of a book-list block as a FavoriteBookCoverView sized from the screen width,
 * and opens the book series page on tap while sending tracking events. The init block works out
 * every size once. The cover width splits the free screen width into three columns on a pad and
 * two otherwise, and the other sizes scale a reference dimension by coverWidth over R.dimen.ss.
 * onBindViewHolder reads bookListData.bookList by position, applies these sizes to the cover and
 * its tag, and sets the click handler. On click it opens the route first, then reports a
 * block_show event whose returned id goes into the card click report.
 */
package com.dallaren.android.eb.homepage.main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.bean.BookListData
import com.dallaren.android.eb.homepage.main.view.FavoriteBookCoverView
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject

class FavoriteBookAdapter constructor(
    private val context: Context,
    private val bookListData: BookListData,
    private val module: Pb_Service.HomePageModule,
    private val blockOrder: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cover width in pixels, fixed at construction. Every other size in this class except
     * coverMarginStart is derived from it, so a change in screen width is only seen by a new
     * adapter.
     */
    private val coverWidth: Float

    private val titleTextSize: Float

    private val subtitleTextSize: Float

    private val coverMarginEnd: Int

    private val tagWidth: Int

    private val tagHeight: Int

    private val coverMarginStart: Float

    init {
        // getDimension returns pixels, so the result is in pixels. For example, screenWidth 1080
        // with a46 at 40 gives (1080 - 40) / 2 = 520.
        coverWidth = if (ScreenUtil.isPad) {
            (ScreenUtil.screenWidth - (context.resources.getDimension(R.dimen.agj))) / 3
        } else {
            (ScreenUtil.screenWidth - (context.resources.getDimension(R.dimen.a46))) / 2
        }
        // Scales t1 by coverWidth relative to ss, so the text grows with the card. If ss were 500
        // and t1 30, a 520 cover gives 31.2.
        titleTextSize = coverWidth / context.resources.getDimension(R.dimen.ss) * context.resources.getDimension(
            R.dimen.t1
        )
        subtitleTextSize =
            coverWidth / context.resources.getDimension(R.dimen.ss) * context.resources.getDimension(R.dimen.rx)
        // Uses the same scaling as the text sizes, then truncates to whole pixels with toInt.
        coverMarginEnd =
            (coverWidth / context.resources.getDimension(R.dimen.ss) * context.resources.getDimension(R.dimen.ab)).toInt()
        tagWidth =
            (coverWidth / context.resources.getDimension(R.dimen.ss) * context.resources.getDimension(R.dimen.y)).toInt()
        // The tag keeps a fixed 0.65 aspect ratio, so a 100 px wide tag is 65 px high.
        tagHeight = (tagWidth * 0.65).toInt()
        // Not scaled by coverWidth, and kept as a Float until bind converts it.
        coverMarginStart = context.resources.getDimension(R.dimen.k)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Builds the card in code for every view type; parent and viewType are not used.
        return FavoriteBookViewHolder(FavoriteBookCoverView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FavoriteBookViewHolder) {
            LogDelegator.d(
                "HomePageChildFragment",
                "onBindViewHolder ${bookListData.bookList.orEmpty().size} bookItem ${bookListData.bookList.orEmpty()[position].topic} coverWidth${coverWidth} titleSize${titleTextSize} subtitleSize${subtitleTextSize}  marginEnd$coverMarginEnd tagWidth $tagWidth"
            )

            if (position > bookListData.bookList.orEmpty().size) return
            // A missing topic ends binding here, before any size, text or click handler is set for
            // this holder.
            val bookItem = bookListData.bookList.orEmpty()[position].topic ?: return
            val coverView = holder.coverView
            coverView.setBookCover(bookItem.posterUrl, coverWidth.toInt())
            val coverTagView =
                coverView.findViewById<RoundedImageView>(com.dallaren.android.eb.R.id.ne)
            // The cast assumes the tag view sits in a ConstraintLayout; any other parent type
            // throws ClassCastException.
            val layoutParams = coverTagView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = tagHeight
            layoutParams.width = tagWidth
            layoutParams.marginEnd = coverMarginEnd
            // The edited params are handed back through setTagParam rather than relying only on
            // in-place mutation.
            coverView.setTagParam(layoutParams)
            coverView.setTagUrl(bookItem.labelImageUrl)
            coverView.setTitle(bookItem.name)
            coverView.setSubTitle(bookItem.simpleIntro)

            // New params on each bind fix the card width to coverWidth and let the height wrap.
            // End margin equals start margin, so two neighbouring cards are 2 × coverMarginStart
            // apart.
            val layoutParam = ConstraintLayout.LayoutParams(coverWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParam.marginStart = coverMarginStart.toInt()
            layoutParam.marginEnd = layoutParam.marginStart
            coverView.layoutParams = layoutParam
            // The lambda captures bookItem and position from this bind, so a recycled holder's
            // handler is replaced on the next bind.
            coverView.throttleClick {
                // block_order here comes from bookListData.blockOrder, not from the constructor's
                // blockOrder used in tracking.
                SmartRouter.buildRoute(context, "//book_series")
                    .withParam("id", bookItem.id)
                    .withParam("type", module.type)
                    .withParam("block_id", module.id)
                    .withParam("block_title", module.title)
                    .withParam("block_order", bookListData.blockOrder)
                    .withParam("request_id", bookItem.requestId)
                    .withParam("enter_from", "home_${module.title}")
                    .open()
                // The block show event yields the id that is attached to the card click
                val showParams = JSONObject(HomepageTracker.commonParams)
                showParams.put("page_name", "home")
                showParams.put("block_name", "booklist")
                showParams.put("block_id", module.id ?: "")
                showParams.put("block_title", module.title ?: "")
                // The show event sends blockOrder + 1, while the card click below gets blockOrder
                // unchanged.
                showParams.put("block_order", blockOrder + 1)
                showParams.put("request_id", module.requestId ?: "")
                val showId = HomepageTracker.reportShowEvent(VisibleEvent("block_show", showParams))
                // position + 1 is sent as the card index, so the first card reports 1. A null show
                // id becomes an empty string.
                HomepageTracker.reportBookCardClick(
                    "booklist",
                    module.id,
                    module.title,
                    blockOrder,
                    bookItem.id ?: "",
                    bookItem.name,
                    module.topic?.id ?: "",
                    module.topic?.name ?: "",
                    false,
                    false,
                    bookItem.requestId ?: "",
                    showId ?: "",
                    position + 1
                )

            }
        }
    }

    /**
     * A null book list counts as empty, so nothing is drawn.
     */
    override fun getItemCount(): Int = bookListData.bookList.orEmpty().size

    override fun getItemViewType(position: Int): Int {
        // One constant type for every position, so all holders are interchangeable.
        return 107
    }


    inner class FavoriteBookViewHolder(bookView: FavoriteBookCoverView) : RecyclerView.ViewHolder(bookView) {
        val coverView: FavoriteBookCoverView = bookView
    }
}
