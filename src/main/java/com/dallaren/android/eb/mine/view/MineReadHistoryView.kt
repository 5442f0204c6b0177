/*
 * Fills a card with a row of recently read book covers and wires the banner click.
 * setBookHistories clears the holder, then builds one BookView for each history, up to the
 * screen's column count. Each view gets equal weight, a scaled margin, a throttled click that
 * sends a card_click event and opens book detail, and an exposure report as it is added. Every
 * call rebuilds the row and reports exposure again for each view shown.
 */
package com.dallaren.android.eb.mine.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.book.BookView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.mine.tracking.MineTracker
import androidx.cardview.widget.CardView
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.setMarginRight
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import org.json.JSONObject

class MineReadHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    @JvmOverloads
    fun setBookHistories(bookHistories: List<Pb_Service.PicBookHistory>? = null) {
        val bookHolder: LinearLayout = findViewById(R.id.di)
        // Clearing comes before the empty check, so a null or empty list also removes covers left
        // by an earlier call.
        bookHolder.removeAllViews()
        if (bookHistories.isNullOrEmpty()) {
            bookHolder.gone()
            return
        }

        bookHolder.visible()

        // maxSize is the last index to show, and the range below includes it. For example, 7
        // histories with a column count of 5 give 4, so indices 0..4 produce five views, and
        // cardNum is reported as 5. If the computed value is -1, the range is empty and nothing is
        // added.
        val maxSize = Math.min(bookHistories.size, ScreenUtil.columnCount) - 1
        for (i in 0..maxSize) {
            val history = bookHistories[i]
            val bookView = BookView(context)
            bookView.setBookCover(history.posterUrlV2)
            bookView.setLabel(history.isTempFree, history.isVip)
            // Zero width with weight 1 shares the holder's width equally among the added covers,
            // before margins.
            bookView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            // The lambda captures i and maxSize. Position is 1-based (i + 1), and the total shown
            // is maxSize + 1.
            bookView.throttleClick {
                //点击
                val showId = MineTracker.getShowId(
                    history.bookId,
                    history.title,
                    history.requestId,
                    i + 1,
                    maxSize + 1
                )
                // If no tracker delegator is available, the event is skipped, but navigation below
                // still runs.
                getGGLTrackerManagerDelegator()?.let { tracker ->
                    val params = JSONObject()
                    params.put("page_name", "me")
                    params.put("block_name", "read_history")
                    params.put("card_name", "book")
                    params.put("book_id", history.bookId)
                    params.put("book_name", history.title)
                    // A null requestId is sent as an empty string here, but getShowId receives the
                    // raw nullable value.
                    params.put("request_id", history.requestId ?: "")
                    params.put("position_index", i + 1)
                    params.put("show_id", showId)
                    tracker.onEvent("card_click", params)
                }

                // The view's context is cast to Activity, so this row must be hosted in an
                // Activity context or the click throws ClassCastException. showId is computed
                // again with the same arguments, and a null result becomes an empty string.
                RouterImageCache.openBookDetail(
                    activity = bookView.context as Activity,
                    sourceView = bookView.cover,
                    bookCover = bookView.cover,
                    bookId = history.bookId,
                    enterFrom = "me_read_history",
                    requestId = history.requestId ?: "",
                    showId = (MineTracker.getShowId(
                        history.bookId,
                        history.title,
                        history.requestId,
                        i + 1,
                        maxSize + 1
                    ) ?: "")
                )
            }

            // 控件间距
            bookView.setMarginLeft((ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 10f) + 0.5f).toInt())
            // Both margins are 10dp times the app scale, rounded by adding 0.5 and truncating. For
            // example, density 3 and scale 1 give 30.5, which becomes 30px on each side.
            bookView.setMarginRight((ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 10f) + 0.5f).toInt())
            // Exposure is reported right after each view is added, with the same 1-based position
            // and total as the click event.
            bookHolder.addView(bookView)

            //曝光
            MineTracker.reportCardExposure(
                0,
                bookId = history.bookId,
                bookName = history.title,
                requestId = history.requestId,
                positionIndex = i + 1,
                cardNum = maxSize + 1,
            )
        }
    }

    /**
     * This binds the banner a6w, separate from the per-book clicks set in setBookHistories.
     */
    fun onClick(callback: (() -> Unit)?) {

        val blockReadHistoryBanner: ConstraintLayout = findViewById(R.id.a6w)
        blockReadHistoryBanner.throttleClick {
            callback?.invoke()
        }
    }
}
