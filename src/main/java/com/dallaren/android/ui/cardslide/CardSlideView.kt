/*
 * Wraps a ViewPager2 supplied by a subclass as a card carousel with a page indicator,
 * one-direction swipe locking and smooth programmatic paging. initLayout must run first: it
 * installs the adapter, turns off over-scroll and prefetch, sets the off-screen limit and
 * registers a page callback that rewrites the indicator. onInterceptTouchEvent records the last x
 * and swipe direction in start, isTouch and isAfterScroll, which the page callback reads;
 * ACTION_DOWN resets them for each gesture.
 */
package com.dallaren.android.ui.cardslide

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.Interpolators2
import com.dallaren.android.ui.extension.setCurrentItem

/**
 * 卡片轮播Layout，提供解决与viewPager手势冲突，翻页动画以及方向限制
 *
 */
abstract class CardSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface CardSlideCallback {

    }

    companion object {
        const val TAG = "CardSlideView"

        /**
         * With AFTER set, onInterceptTouchEvent takes rightward or still finger moves from the
         * pager; with BEFORE it takes leftward or still moves; BEFORE_AFTER lets every move
         * through.
         */
        const val BEFORE = 0x00// 前滑响应
        const val AFTER = 0x01// 后滑响应
        const val BEFORE_AFTER = 0x02// 前滑后滑都响应
    }

    /**
     * 是否获取过layout
     */
    private var isHasLayout = false

    /**
     * 是否为手指滑动离开屏幕触发ViewPager 的onPageSelected
     */
    var isTouch = false

    /**
     * Holds the x of the last DOWN or MOVE seen in onInterceptTouchEvent; each MOVE compares
     * against it, so direction is judged per event, not per gesture.
     */
    var start = 0f
    var duration: Long = 200

    /**
     * 滑动单一模式，取值 BEFORE、AFTER 或 BEFORE_AFTER
     */
    private var scrollableSingle = BEFORE_AFTER

    /**
     * 是否为向后向左滑动
     */
    var isAfterScroll = true

    /**
     * 页面切换是否由手滑动触发
     */
    var isFirst = true

    /** 是否为第一次向左滑动，仅在单一模式有效 */
    var isFirstInterceptAfterScroll = true

    private var cardSlideCallback: CardSlideCallback? = null

    /**
     * 卡片页面滑动获得焦点即可滚动
     * @return Boolean
     */
    var scrollable: Boolean
        get() = isHasLayout && viewPager2.isUserInputEnabled
        set(value) {
            // Only the pager flag is written; the getter also needs initLayout to have run, so
            // setting true earlier still reads false.
            viewPager2.isUserInputEnabled = value
        }

    abstract val viewPager2: ViewPager2

    abstract val layoutId: Int

    abstract fun getViewHolder(index: Int): CardSlideBaseViewHolder<*>

    abstract val indicator: TextView?

    private val currentIndex: Int
        get() = viewPager2.currentItem

    private val itemCount: Int
        get() = viewPager2.adapter?.itemCount ?: 0

    open val animPageTransformer: ViewPager2.PageTransformer?
        get() = null

    fun setCardSlideCallback(cardSlideCallback: CardSlideCallback?) {
        this.cardSlideCallback = cardSlideCallback
    }

    /**
     * Moves forward only if a next page exists: at index 4 of 5 items, 5 < 5 fails and nothing
     * happens.
     */
    fun nextPage() {
        currentIndex
            .takeIf { it + 1 < itemCount }
            ?.let {
                gotoPage(it + 1, true)
            }
    }

    fun prevPage() {
        currentIndex.takeIf { it > 0 }
            ?.let {
                gotoPage(it - 1, true)
            }
    }

    /**
     * 跳转至第几页
     *
     * @param pos       页码数
     * @param smoothly  是否带滚动效果，默认是
     */
    fun gotoPage(pos: Int, smoothly: Boolean = true) {
        // Smooth mode hands off to the setCurrentItem extension with duration,
        // Interpolators2.pageInterpolator and the pager width; otherwise the jump is instant.
        if (smoothly) {
            viewPager2.setCurrentItem(pos, duration, Interpolators2.pageInterpolator, viewPager2.width)
        } else {
            viewPager2.setCurrentItem(pos, false)
        }
    }

    /*
        滑动单一模式时 只能向前或向后滑动
     */
    fun setScrollableSingle(type: Int = BEFORE) {
        this.scrollableSingle = type
    }

    /*
        禁止单一模式的滑动属性
     */
    fun disableScrollableSingle() {
        this.scrollableSingle = BEFORE_AFTER
    }

    fun showIndex(show: Boolean) {
        indicator?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setAnimPageTransformer(pageTransformer: ViewPager2.PageTransformer?) {
        viewPager2.setPageTransformer(pageTransformer)
    }

    /**
     * Each call registers another page-change callback on the same pager, so repeated calls stack
     * listeners.
     */
    open fun <T> initLayout(adapter: CardSlideBaseAdapter<T>) {
        isHasLayout = true
        setIndex(0)

        viewPager2.run {
            // 设置是否回弹，RecyclerView回弹为 OVER_SCROLL_ALWAYS，我们需要禁止掉
            (getChildAt(0) as? RecyclerView)
                ?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            (getChildAt(0) as? RecyclerView)
                ?.layoutManager
                ?.isItemPrefetchEnabled = false// 关闭预缓存,下面代码中getItemCount() > 2处也可用offscreenPageLimit实现

            // 设置缓存页面
            adapter.itemCount.takeIf {
                // Only above two items: 5 items give offscreenPageLimit 3, while 1 or 2 keep the
                // pager default.
                it > 2
            }?.also { pageCount ->
                offscreenPageLimit = pageCount - 2
            }

            this.adapter = adapter

            setPageTransformer(animPageTransformer)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    setIndex(position)
                    cardSlideCallback.run {
                        // 拿到当前页的ViewHolder
                        adapter.viewHolders[position]
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // True once per gesture, after onInterceptTouchEvent saw a MOVE; clearing
                    // isFirst below blocks repeats until the next ACTION_DOWN sets it again.
                    if (this@CardSlideView.isFirst && this@CardSlideView.isTouch) {
                        cardSlideCallback?.takeIf { this@CardSlideView.isAfterScroll }
                        isFirst = false
                    }

                    // 拿到当前页的ViewHolder
                    adapter.viewHolders[currentItem]
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    LogDelegator.d(TAG, "position=$position, positionOffset=$positionOffset, positionOffsetPixels=$positionOffsetPixels")
                    cardSlideCallback?.let {
                    }
                }
            })
        }
    }

    /**
     * Shows the 1-based page over the pager adapter's count, e.g. position 2 of 5 gives 3/5.
     */
    private fun setIndex(index: Int, separate: String = "/") {
        indicator?.text = "${(index + 1)}$separate$itemCount"
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var isIntercept = false
        // When scrolling is off, every event including DOWN is intercepted, so the ViewPager2
        // never receives a touch.
        if (scrollable) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Example in AFTER mode: start 300, x 320 gives -20, so the move is taken from
                    // the pager; a zero move matches both branches, so either single mode
                    // intercepts it.
                    if (start - ev.x <= 0 && scrollableSingle == AFTER) {
                        isIntercept = true
                    } else if (start - ev.x >= 0 && scrollableSingle == BEFORE) {
                        if (isFirstInterceptAfterScroll) {
                            isFirstInterceptAfterScroll = false
                        }
                        isIntercept = true
                    }
                    isTouch = true
                    // True for a leftward or still move, measured from the previous event rather
                    // than from the DOWN.
                    isAfterScroll = start - ev.x >= 0
                    start = ev.x
                }

                MotionEvent.ACTION_DOWN -> {
                    start = ev.x
                    isFirst = true
                    isTouch = false
                    isFirstInterceptAfterScroll = true
                }
            }
        } else {
            isIntercept = true
        }
        return isIntercept
    }
}
