/*
 * Shows a three-slot window of book info cards (previous, current, next) that follows a
 * ViewPager2. The pager's scroll offset crossfades the current card out and its neighbour in, and
 * each page selection slides the window by one book. setAdapter must run first: it fills books,
 * builds the three children and registers the page callback.
 */
package com.dallaren.android.eb.daily_reading.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.log.LogDelegator

/**
 * <pre>
 * @Description:书籍信息切换的View
 * </pre>
 */
class BookInfoSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "BookInfoSwitchView"

        //展示Item的范围(0.4~0.6)
        const val DISMISS_ALPHA_LIMIT = 0.4f
        const val SHOW_ALPHA_LIMIT = 0.6f
    }

    private lateinit var books: ArrayList<DailyReadMission>
    private var viewPager: ViewPager2? = null
    /**
     * This is the pager position of the book at child index 1, and both callbacks compute child
     * indices relative to it.
     */
    private var curPosition = 0

    fun setAdapter(
        viewPager: ViewPager2,
        books: ArrayList<DailyReadMission>,
        position: Int
    ) {
        this.books = books
        this.viewPager = viewPager
        curPosition = position
        //移除所有的view
        removeAllViews()
        //手动首次添加前后两本书和当前书
        addView(instantiateItem(position - 1))
        addView(instantiateItem(position, 1f))
        addView(instantiateItem(position + 1))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // ViewPager2 reports the left page of the pair being scrolled. Dragging forward from
            // curPosition 5 gives position 5, so mid is child 1 and next is child 2. Dragging back
            // gives position 4, so mid is child 0 and next is child 1. Missing children come back
            // as null and are skipped.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                //对应的MidView的下标
                val midViewPosition = position - curPosition + 1
                //对应的NextView的下标
                val nextViewPosition = position - curPosition + 2
                LogDelegator.d(
                    TAG,
                    "midViewPosition=$midViewPosition, nextViewPosition=$nextViewPosition"
                )
                //mid当前项逐渐变透明(0.6以上完全透明)
                getChildAt(midViewPosition)?.apply {
                    // This is a linear fade-out over offsets 0 to 0.6: offset 0.3 gives 1 -
                    // 0.3/0.6 = 0.5.
                    if (positionOffset >= SHOW_ALPHA_LIMIT) {
                        alpha = 0f
                    } else {
                        alpha = 1f - positionOffset * 1f / SHOW_ALPHA_LIMIT
                    }
                }
                //next逐渐变成不透明(0.4以下保持透明)
                getChildAt(nextViewPosition)?.apply {
                    // This is a linear fade-in from 0 at offset 0.4 to 1 at offset 1.0: offset 0.7
                    // gives 0.7/0.6 - 0.4/0.6 = 0.5.
                    alpha = if (positionOffset <= DISMISS_ALPHA_LIMIT) {
                        0f
                    } else {
                        positionOffset * (1f / SHOW_ALPHA_LIMIT) - DISMISS_ALPHA_LIMIT / SHOW_ALPHA_LIMIT
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                LogDelegator.d(TAG, "onPageSelected position=$position")
                // Either branch keeps three children with the selected book at index 1. Moving
                // forward drops the old previous card and appends a new next one. Moving backward
                // drops the old next card and inserts a new previous one at index 0.
                if (curPosition < position) {//这是滑动到下一页的情况(添加下一项，同时移除上一项)
                    removeViewAt(0)
                    addView(instantiateItem(position + 1))
                } else if (curPosition > position) {//这是滑动到上一页情况(移除下一项，并且添加上一项)
                    removeViewAt(childCount - 1)
                    addView(instantiateItem(position - 1), 0)
                }
                curPosition = position
            }
        })
    }

    private fun instantiateItem(position: Int, alpha: Float = 0f): View {
        LogDelegator.d(TAG, "instantiateItem position=$position, size=${books.size}")
        // Positions outside the list still yield a blank View, so at the first or last book the
        // three-slot indexing stays aligned.
        if (position < 0 || position > books.size - 1) {
            return View(context)
        }
        val book = books[position]
        val view = LayoutInflater.from(context).inflate(R.layout.b1, null)
        book.missionPicBook?.let { bookProperty ->
            view.findViewById<AutoScaleTextView>(R.id.dr)
                .setShowText(bookProperty.title)
            val containerTag: LinearLayout =
                view.findViewById(R.id.a57)
            bookProperty.tags?.let { tagList ->
                val length = tagList.size.coerceAtMost(4)
                val subTagList = tagList.subList(0, length)
                for (tag in subTagList) {
                    val subView = LayoutInflater
                        .from(context).inflate(R.layout.jh, null)
                    subView.findViewById<TextView>(R.id.sv).text = tag.name
                    containerTag.addView(subView)
                }
            }
        }
        //初始透明度
        view.alpha = alpha
        return view
    }
}
