/*
 * Hosts a ViewPager2 of book cards and places a BookInfoSwitchView strip below the current cover.
 * setViewList creates the CardViewAdapter once, then swaps lists in by full refresh or DiffUtil
 * and jumps to the given page. Callers follow paging through the registered callbacks. Layout
 * moves the switch view under the scaled cover content, and draw records the switch view's window
 * location once it lies in the lower half of the screen. getBookRect joins that location with the
 * adapter's cover rect, so it returns null until both exist.
 */
package com.dallaren.android.eb.daily_reading.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.overscroll.OverscrollHelper
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.util.ScreenUtils2
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.CardViewAdapter
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.log.LogDelegator

class BookContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mViewPager: ViewPager2

    private var cardViewAdapter: CardViewAdapter? = null
    private val viewPageParentView: RelativeLayout
    /**
     * Cached result of getBookRect; once set it is never recomputed.
     */
    private var bookCoverPosition: RectF? = null
    /**
     * Set by draw once the switch view sits below mid-screen, and never reset.
     */
    private var isLocationGot = false
    private lateinit var bookInfoSwitchView: BookInfoSwitchView
    /**
     * Window x and y of the switch view, filled by draw and read by getBookRect.
     */
    private val switchLocation = IntArray(2)
    /**
     * 0 means not placed yet, so onLayout retries; a negative result stops the retries without
     * moving the switch view.
     */
    private var coverPositionY = 0F

    /**
     * Left, top and right come from the cover rect and the bottom from the switch view's lower
     * edge; e.g. switch y 1400 and height 120 give bottom 1520.
     */
    fun getBookRect(): RectF? {
        if (bookCoverPosition == null && isLocationGot) {
            val cover = cardViewAdapter?.coverRect
            if(cover != null) {
                LogDelegator.d(TAG, "onLayout: ${switchLocation[0]}, ${switchLocation[1]} ")
                bookCoverPosition = RectF(
                    cover.left, cover.top, cover.right,
                    (switchLocation[1] + bookInfoSwitchView.height).toFloat()
                )
            }
        }
        return bookCoverPosition
    }

    init {
        // Without this the FrameLayout can be drawn through dispatchDraw alone, so the draw
        // override that records the switch location would not run.
        setWillNotDraw(false)
        inflate(context, R.layout.aq, this)
        mViewPager = findViewById(R.id.ad0)
        bookInfoSwitchView = findViewById(R.id.dk)
        viewPageParentView = findViewById(R.id.act)
        //滑动回弹效果支持
        OverscrollHelper.setUpOverScroll(mViewPager)
        // ViewPager2's first child is its internal RecyclerView; turning off its edge glow leaves
        // only the helper's bounce.
        val child = mViewPager.getChildAt(0)
        if (child is RecyclerView) {
            child.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        // Pads get 93dp side margins and phones up to 640dp tall get 70dp, both scaled and
        // rounded; e.g. 70dp at density 3 and scale 1 is 210px. Other screens keep the layout's
        // margins.
        if (ScreenUtil.isPad) {
            val layoutParams = mViewPager.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.marginStart =
                (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 93)
                        + 0.5f).toInt()
            layoutParams?.marginEnd =
                (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 93)
                        + 0.5f).toInt()
        } else if (ScreenUtils2.getScreenHeightDp() <= 640) {
            val layoutParams = mViewPager.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.marginStart =
                (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 70)
                        + 0.5f).toInt()
            layoutParams?.marginEnd =
                (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 70)
                        + 0.5f).toInt()
        }
    }

    /**
     * The position goes to the adapter before the list changes, and the switch view is rebound
     * with the same list on every call.
     */
    fun setViewList(books: ArrayList<DailyReadMission>, position: Int, onClickListener: (DailyReadMission, View) -> Unit) {
        LogDelegator.d(TAG, "setViewList books=${books.size}, position=$position，${currentPosition}")
        if (cardViewAdapter == null) {
            cardViewAdapter = CardViewAdapter(mViewPager, onClickListener)
            mViewPager.adapter = cardViewAdapter
            // Keeps three pages on each side attached, so neighbouring cards are built ahead of a
            // swipe.
            mViewPager.offscreenPageLimit = 3
        }
        cardViewAdapter?.let { adapter ->
            adapter.currentPosition = position
            val oldBooks = adapter.books
            // A null or empty current list gets a full refresh; otherwise only the differences are
            // dispatched.
            if (oldBooks.isNullOrEmpty()) {
                adapter.books = books
                adapter.notifyDataSetChanged()
            } else {
                // Only dispatch the changed items when a list is already shown
                DiffUtil.calculateDiff(DiffCallback(oldBooks, books)).dispatchUpdatesTo(adapter)
                adapter.books = books
            }
        }
        // Jumps without animation, even when the list did not change.
        mViewPager.setCurrentItem(position, false)
        bookInfoSwitchView.setAdapter(mViewPager, books, position)
    }

    fun smoothScrollTo(position: Int) {
        mViewPager.setCurrentItem(position, true)
    }

    /**
     * Reads the pager's live page, so it reflects swipes and not just the last position passed in.
     */
    val currentPosition: Int get() = mViewPager.currentItem

    fun addOnPageChangeListener(listener: ViewPager2.OnPageChangeCallback) {
        mViewPager.registerOnPageChangeCallback(listener)
    }

    fun unregisterOnPageChangeListener(listener: ViewPager2.OnPageChangeCallback) {
        mViewPager.unregisterOnPageChangeCallback(listener)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only while coverPositionY is 0. Assigning the layout params below triggers another
        // layout, and the nonzero value then skips this block.
        if (coverPositionY == 0f) {
            coverPositionY = findCoverPosition()
            if (coverPositionY > 0) {
                val layoutParams = bookInfoSwitchView.layoutParams as MarginLayoutParams
                // Clamps the switch view inside this view; e.g. height 1000, switch height 200 and
                // cover 900 give a top margin of 800, not 900.
                if (coverPositionY + bookInfoSwitchView.measuredHeight > height) {
                    layoutParams.topMargin = height - bookInfoSwitchView.measuredHeight
                } else {
                    layoutParams.topMargin = coverPositionY.toInt()
                }
                LogDelegator.d(TAG, "height=${height}, coverPositionY=$coverPositionY, ${bookInfoSwitchView.measuredHeight}")
                bookInfoSwitchView.layoutParams = layoutParams
            }
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Re-reads the location after every draw until y passes half the screen height; from then
        // on switchLocation stays fixed for getBookRect.
        if (!isLocationGot) {
            bookInfoSwitchView.getLocationInWindow(switchLocation)
            if (switchLocation[1] > ScreenUtils.getScreenHeight(context) / 2) {
                isLocationGot = true
            }
        }
    }

    /**
     * Y position below the scaled content of R.id.fr, less a 16dp inset, or 0 if that view is missing
     */
    private fun findCoverPosition(): Float {
        var position = 0F
        val childContentView = findViewById<FrameLayout>(R.id.fr)
        if (childContentView != null) {
            LogDelegator.d(TAG, "childContentView=${childContentView.height}, ${childContentView.scaleY}")
            // (h + h*scaleY)/2 + y is the bottom edge when scaling about the vertical centre; e.g.
            // h 800, scaleY 0.8 and y 100 give 820. At density 2, 820 - 32*0.8 = 794.4.
            position = (childContentView.height + childContentView.height * childContentView.scaleY) / 2 + childContentView.y -
                    (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 16) + 0.5f).toInt() * childContentView.scaleY
        }
        return position
    }


    companion object {
        const val TAG = "BookContentView"
    }
}
