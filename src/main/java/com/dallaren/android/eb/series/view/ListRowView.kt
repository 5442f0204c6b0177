/*
 * Lays out one grid row of picture-book cards, one equal-width slot per ScreenUtil.columnCount
 * column. setBookListData rebuilds the row on each call, filling slots with BookWithTagView cards
 * or empty placeholders. Card clicks go to the callback from setClickCallback, which is read at
 * click time, so it may be set before or after the data. onMeasure caches the row height in a
 * companion field shared by every instance, so the first row measured with children fixes the
 * height for later rows.
 */
package com.dallaren.android.eb.series.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.minddance.android.common.extend.invisible
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.book.BookWithTagView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

class ListRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "ListRowView"
        /**
         * -1 means no row height has been measured yet; as a companion field it persists across
         * all ListRowView instances.
         */
        private var exactlyHeight = -1
    }

    private var callback: ((Pb_Service.PicBookInTopic, View, Int) -> Unit)? = null
    private val ll_root get() = findViewById<LinearLayout>(R.id.ll_root)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_series_list_row, this, true)
    }


    fun setBookListData(list: List<Pb_Service.PicBookInTopic>) {
        val columnCount = ScreenUtil.columnCount
        ll_root.removeAllViews()
        // With columnCount 3 and a list of 2 books, two cards and one empty LinearLayout are
        // added, so the last column stays blank but keeps its width.
        for (i in (0 until columnCount)) {
            // Zero width with weight 1 splits the row width evenly among the slots.
            val lp = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.weight = 1F
            // Each slot gets 6 dp on both sides, converted with the same scale and rounding as the
            // rest of the layout.
            lp.marginStart =
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt()
            lp.marginEnd =
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt()
            if (list.size > i) {
                val bookView = BookWithTagView(context)
                setBookData(list[i], bookView, i)
                ll_root.addView(bookView, lp)
            } else {
                ll_root.addView(LinearLayout(context), lp)
            }
        }
    }

    fun setClickCallback(callback: ((Pb_Service.PicBookInTopic, View, Int) -> Unit)) {
        this.callback = callback
    }

    private fun setBookData(picBook: Pb_Service.PicBookInTopic?, layout: BookWithTagView, position: Int) {
        if (picBook == null) {
            layout.invisible()
        } else {
            layout.setBookData(
                picBook.posterUrlV2,
                picBook.level,
                picBook.type,
                picBook.isVip,
                picBook.studyStatus,
                picBook.isTempFree,
                View.OnClickListener {
                    // The position passed back is the column index within this row.
                    callback?.invoke(picBook, it, position)
                })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An empty row measures normally and leaves the cache untouched.
        if (ll_root.childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (exactlyHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(exactlyHeight, MeasureSpec.EXACTLY))
        } else {
            // The first measurement measures the inner row, then adds 36 dp; 400 px at density 3
            // and scale 1 gives 400 + 108 = 508 px, then forced as an exact height.
            ll_root.measure(widthMeasureSpec, heightMeasureSpec)
            LogDelegator.d(TAG, "exactlyHeight=${ll_root.measuredHeight}, ${ll_root.childCount}")
            exactlyHeight =
                ll_root.measuredHeight + (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 36) + 0.5f).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(exactlyHeight, MeasureSpec.EXACTLY))
            // Stores the height that super actually produced, so later rows reuse it without
            // measuring their children.
            exactlyHeight = measuredHeight
            LogDelegator.d(TAG, "exactlyHeight=$exactlyHeight")
        }
    }
}
