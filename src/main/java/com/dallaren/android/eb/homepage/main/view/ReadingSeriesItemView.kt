/*
 * Renders one reading-series card and sends the user into that series when the card is tapped.
 * setReadingBookInfo fills the title, poster, a read/total label with the read count colored, and
 * a percentage progress bar from the item's topic. It also registers a throttled click handler
 * that opens the series route and then logs a click event linked to a show id. onMeasure makes the
 * card as tall as one grid column is wide, so cards stay square-ish whatever the parent offers.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject
import kotlin.math.max

// dp to px, adjusted by the UI scale
private fun Int.dp(): Int =
    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * this) + 0.5f).toInt()

class ReadingSeriesItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Inflates the card layout into this view and defaults to filling its parent; the height is
    // replaced in onMeasure anyway.
    init {
        LayoutInflater.from(context).inflate(R.layout.ip, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
    }

    fun setReadingBookInfo(
        readingBook: Pb_Service.ModuleItem,
        module: Pb_Service.HomePageModule?,
        blockOrder: Int,
        position: Int,
        blockNum: Int,
        cardNum: Int
    ) {
        // When the proxy call reports isSupported, the whole binding is skipped, leaving the
        // previous contents on screen.
        if (PatchProxy.proxy(
                arrayOf(readingBook, module, blockOrder, position, blockNum, cardNum),
                this,
                changeQuickRedirect,
                false,
                4642
            ).isSupported) {
            return
        }
        val picBookSeries = readingBook.topic
        findViewById<TextView>(R.id.a9o).text = picBookSeries.name
        LogDelegator.d(TAG, "setReadingBookInfo url ${picBookSeries.posterUrl}")
        findViewById<RoundedImageView>(R.id.qp).loadImgFromNetV2(
            picBookSeries.posterUrl.orEmpty(),
            initWidth = 164.dp(),
            placeHolder = R.drawable.bk
        )
        // Example: readCount 3 and picBookCount 10 give "已读 3/10 本"; the span then runs from index
        // 3 to 4, coloring only the "3".
        val readCount = picBookSeries.readCount
        val picBookCount = picBookSeries.picBookCount
        val progressText = "已读 ${readCount}/${picBookCount} 本"
        findViewById<TextView>(R.id.a9n).text =
            SpannableStringBuilder(progressText).apply {
                setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.jp)),
                    "已读 ".length,
                    "已读 ${readCount}".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        // Dividing by max(1, picBookCount) avoids a zero divisor: with 3 of 10 read the bar gets
        // 30, and with a count of 0 it gets readCount * 100.
        findViewById<ReadingProgressBar>(R.id.zs).updateProgress(readCount * 100 / max(1, picBookCount))
        // The fallback string is used only for enter_from and the tracking payloads; the route's
        // block_title still receives the raw, possibly null, module title.
        val moduleTitle = module?.title ?: context.getString(R.string.og)
        // Values are read again from picBookSeries inside the handler, so they reflect that object
        // at tap time, not copies made during binding.
        throttleClick {
            SmartRouter.buildRoute(context, "//book_series")
                .withParam("id", picBookSeries.id)
                .withParam("block_order", blockOrder)
                .withParam("block_title", module?.title)
                .withParam("block_id", module?.id)
                .withParam("request_id",picBookSeries.requestId)
                .withParam("enter_from", "home_$moduleTitle")
                .open()
            // 埋点
            val id = picBookSeries.id
            val bookName = picBookSeries.name
            val picBookCount = picBookSeries.picBookCount
            val readCount = picBookSeries.readCount
            val moduleId = module?.id ?: ""
            val requestId = picBookSeries.requestId
            // Tracking uses 1-based positions and block order, while the route receives the
            // 0-based blockOrder.
            val positionIndex = position + 1
            // A card_show event with the same card fields is built only to ask HomepageTracker for
            // its show id; a null result becomes an empty string.
            val showIdVisibleStr = HomepageTracker.getShowId(
                VisibleEvent("card_show",
                    JSONObject(HomepageTracker.commonParams).also { jsonObject->
                        jsonObject.put("page_name", "home")
                        jsonObject.put("card_name", "book")
                        jsonObject.put("block_name", "on_reading")
                        jsonObject.put("booklist_id", id)
                        jsonObject.put("booklist_name", bookName)
                        jsonObject.put("block_id", moduleId)
                        jsonObject.put("block_title", moduleTitle)
                        jsonObject.put("block_order", blockOrder + 1)
                        jsonObject.put("learn_progress_all", picBookCount)
                        jsonObject.put("learn_progress_part", readCount)
                        jsonObject.put("request_id", requestId ?: "")
                        jsonObject.put("block_num", blockNum)
                        jsonObject.put("card_num", cardNum)
                        jsonObject.put("position_index", positionIndex)
                    }
                )
            ) ?: ""
            // The click event carries the show id so it can be matched to the card_show; it omits
            // block_num and card_num, which only the show payload includes.
            getGGLTrackerManagerDelegator()?.onEvent(
                "card_click", JSONObject(HomepageTracker.commonParams).also { jsonObject ->
                    jsonObject.put("page_name", "home")
                    jsonObject.put("card_name", "book")
                    jsonObject.put("block_name", "on_reading")
                    jsonObject.put("booklist_id", id)
                    jsonObject.put("booklist_name", bookName)
                    jsonObject.put("block_id", moduleId)
                    jsonObject.put("block_title", moduleTitle)
                    jsonObject.put("block_order", blockOrder + 1)
                    jsonObject.put("learn_progress_all", picBookCount)
                    jsonObject.put("learn_progress_part", readCount)
                    jsonObject.put("request_id", requestId ?: "")
                    jsonObject.put("position_index", positionIndex)
                    jsonObject.put("show_id", showIdVisibleStr)
                }
            )
        }
    }

   // Width keeps the parent's size but is forced EXACTLY; height is forced to one column width,
   // ignoring the parent's height spec.
   public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf(widthMeasureSpec, heightMeasureSpec),
                this,
                changeQuickRedirect,
                false,
                4644
            ).isSupported) {
            return
        }
       val cardLeftMargin = 16.dp()
       val cardRightMargin = 16.dp()
       val cardSpace = 11.dp()
       // Example with screenWidth 1080, density 3, scale 1 and two columns: margins are 48 each
       // and the gap 33, so (1080 − 96 − 33) / 2 = 475 px.
       val columnWidth = (ScreenUtil.screenWidth
               - cardLeftMargin
               - cardRightMargin
               - cardSpace * (ScreenUtil.columnCount - 1)) / ScreenUtil.columnCount
       val widthSpec =
           MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
       val heightSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }

    companion object {
        private const val TAG = "ReadingSeriesItemView"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
