/*
 * Lays out a horizontal, optionally endless row of banner pages on top of LinearLayoutManager,
 * with its own layout and scrolling. onLayoutChildren places pages left to right from
 * currentPosition, and scrollHorizontallyBy hands scrolling to the LoopLayoutKt functions, which
 * add wrapped pages at either edge and recycle those that leave. A PagerSnapHelper and a scroll
 * listener, attached once per RecyclerView, settle on one page and update currentPosition when
 * idle. Jumps and smooth scrolls normalise the target and set currentPosition at once.
 */
package com.dallaren.android.eb.homepage.main.view.banner

import android.content.Context
import android.graphics.PointF
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.math.abs

internal class LoopLayoutManager(private val context: Context) : LinearLayoutManager(context,HORIZONTAL,false) {
    companion object{
        /**
         * When PatchProxy.proxy reports isSupported for a call, the method returns the proxy's
         * result, or nothing, before its own code runs.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var recyclerView: RecyclerView? = null
    var orientationHelper: OrientationHelper? = null
    /**
     * Holds the scroller last started by smoothScrollToPosition; computeScrollVectorForPosition
     * checks whether it is still running before choosing the shorter wrap direction.
     */
    private var smoothScroller: RecyclerView.SmoothScroller? = null

    /**
     * Set by scrollToPosition and cleared by onLayoutChildren, it forces one full rebuild from
     * currentPosition even without a data change.
     */
    private var scrollPending: Boolean = false

    internal var loop: Boolean = false

    private val START = -1
    private val END = 1

    private val listeners: MutableList<Any> = arrayListOf()

    /**
     * 默认坐标是-1
     * @return  返回当前的位置
     */
    internal var currentPosition: Int = -1

    /**
     * Cleared after the first full layout, which also dispatches the starting position once.
     */
    private var firstLayout = true

    /**
     * Pages like PagerSnapHelper, but a target at or past itemCount becomes 0 (for example, 3 with
     * 3 items), so the target wraps to the first item.
     */
    internal val snapHelper: SnapHelper = object : PagerSnapHelper() {
        override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager,
            velocityX: Int,
            velocityY: Int
        ): Int {
            val result = PatchProxy.proxy(
                arrayOf<Any>(layoutManager, velocityX, velocityY),
                this,
                changeQuickRedirect,
                false,
                4909
            )
            if (result.isSupported) {
                return result.result as Int
            }
            val itemCount = layoutManager.itemCount
            val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            return if (position >= itemCount) 0 else position
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 4918).isSupported) return

        super.onAttachedToWindow(view)

        // Attaching the same view again is ignored, so a second scroll listener is never added and
        // state changes are not handled twice.
        if (recyclerView != view) {
            recyclerView = view
            // add SnapHelper
            snapHelper.attachToRecyclerView(view)

            // addOnScrollListener
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(recyclerView, newState),
                            this,
                            changeQuickRedirect,
                            false,
                            4907
                        ).isSupported
                    ) return

                    onScrollStateChanged(this@LoopLayoutManager, recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(recyclerView, dx, dy),
                            this,
                            changeQuickRedirect,
                            false,
                            4908
                        ).isSupported
                    ) return
                }
            })
        }
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(recycler, state), this, changeQuickRedirect, false, 4911).isSupported) return

        val itemCount = state.itemCount
        if (itemCount <= 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        if (state.isPreLayout) {
            return
        }

        // In every other case the existing children stay where scrolling put them, so an ordinary
        // layout pass does not jump back to currentPosition.
        if (itemCount == 0 || state.didStructureChange() || scrollPending) {
            detachAndScrapAttachedViews(recycler)
            val helper = getOrientationHelper(this)
            val pageSize = helper.endAfterPadding

            // @position
            var position: Int =
                if (currentPosition >= 0 && itemCount > currentPosition) currentPosition else 0
            // An out-of-range currentPosition, such as the initial -1 or 5 after the list shrank
            // to 3 items, starts the layout at 0.
            val startPos = position

            // begin @left
            var left: Int = 0

            // Views are laid only forward from startPos, without wrapping; wrapped neighbours are
            // added later by the scroll fills. Example: with a 1080 px page and 1080 px items, the
            // first view ends at 1080, which is not > 1080, so a second is laid at 1080..2160 and
            // the loop stops.
            while (position < itemCount) {
                // addView
                val viewForPosition = recycler.getViewForPosition(position)
                addView(viewForPosition)

                // measureChild
                measureChildWithMargins(viewForPosition, 0, 0)

                // get itemView decorated @width @height
                val itemWidth: Int = getDecoratedMeasuredWidth(viewForPosition)
                val itemHeight: Int = getDecoratedMeasuredHeight(viewForPosition)

                // layout
                // @l left position
                // @t top position
                // @r right position
                val r: Int = left + itemWidth
                layoutDecoratedWithMargins(viewForPosition, left, 0, r, itemHeight)

                left = r
                if (r > pageSize) {
                    break
                }
                position++
            }

            // On a structure change without a jump, currentPosition is kept as is while it is in range.
            if (scrollPending || firstLayout || currentPosition != startPos) {
                currentPosition = startPos
            }
            scrollPending = false

            if (firstLayout) {
                firstLayout = false
                dispatchPositionChanged(position = currentPosition)
            }
        }
    }

    /**
     * Wraps by modulo when looping, so 7 with 3 items gives 1. Otherwise values past the end clamp
     * to the last item, so 7 gives 2. No lower bound is applied.
     */
    private fun normalizePosition(position: Int): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(position),
            this,
            changeQuickRedirect,
            false,
            4910
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return when {
            isLoopEnabled(this) -> position % itemCount
            position >= itemCount -> itemCount - 1
            else -> position
        }
    }

    /**
     * Jumps without animation. The new page is stored, and scrollPending makes the requested
     * layout rebuild from it. Listeners are told at once, before that layout runs.
     */
    override fun scrollToPosition(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 4920).isSupported) return

        currentPosition = normalizePosition(position)
        scrollPending = true
        requestLayout()
        dispatchPositionChanged(currentPosition)
    }

    /**
     * currentPosition and listeners change as soon as the scroll starts. The idle handler in
     * onScrollStateChanged sets currentPosition again if the settled page differs.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(recyclerView, state, position), this, changeQuickRedirect, false, 4912).isSupported) return

        val context = recyclerView.context
        val linearSmoothScroller = LinearSmoothScroller(context).apply { targetPosition = normalizePosition(position) }

        startSmoothScroll(linearSmoothScroller)
        smoothScroller = linearSmoothScroller
        currentPosition = linearSmoothScroller.targetPosition
        dispatchPositionChanged(currentPosition)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(targetPosition),
            this,
            changeQuickRedirect,
            false,
            4921
        )
        if (result.isSupported) {
            return result.result as PointF?
        }
        val itemCount = itemCount
        if (childCount == 0 || itemCount == 0) {
            return null
        }
        val smoothScroller = this.smoothScroller
        val firstVisibleItemPosition = getPosition(getChildAt(0)!!)
        // While this manager's own smooth scroll runs with looping on, the shorter way round is
        // chosen. With 5 items and first visible 4, target 0 gives 5 <= 8, so END: one step
        // forward through the wrap instead of four back. With first visible 0, target 4 fails 5 >
        // 8, so START.
        if (isLoopEnabled(this) && smoothScroller != null &&
            (smoothScroller.isRunning || smoothScroller.isPendingInitialRun)
        ) {
            val direction: Int =
                if (targetPosition < firstVisibleItemPosition) {
                    if (itemCount <= 2 * abs(targetPosition - firstVisibleItemPosition)) END else START
                } else {
                    if (itemCount > 2 * abs(targetPosition - firstVisibleItemPosition)) END else START
                }
            return PointF(direction.toFloat(), 0f)
        } else {
            // Without looping, or with no active smooth scroll from this manager, the direction
            // follows plain position order.
            var direction: Int = if (targetPosition < firstVisibleItemPosition) START else END
            return PointF(direction.toFloat(), 0f)
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val os = arrayOf<Any>(dx, recycler, state)
        val result = PatchProxy.proxy(
            os,
            this,
            changeQuickRedirect,
            false,
            4919
        )
        if (result.isSupported) {
            return result.result as Int
        }
        if (dx == 0) {
            return 0
        }

        // Fill first so the views uncovered by the move exist; at an unlooped edge, consumed can
        // be smaller than dx.
        val consumed = scrollBy(this, dx, recycler, state)
        if (consumed == 0) {
            return 0
        }
        // Children move against the scroll delta: dx 30 shifts every view 30 px to the left.
        offsetChildrenHorizontal(-consumed)

        // Recycling after the offset sees the new positions, so the views just pushed out are
        // released.
        recycleOffscreen(this, dx, recycler, state)
        return consumed
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            4914
        )
        if (result.isSupported) {
            return result.result as RecyclerView.LayoutParams
        }
        // Children keep their own size; the layout and fill code measure them with margins before
        // placing them.
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        return lp is RecyclerView.LayoutParams
    }

    /**
     * 每当位置更改时遍历所有侦听器
     *
     * @param position 当前位置
     */
    fun dispatchPositionChanged(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 4913).isSupported) return

        for (listener in listeners){
        }
    }

    /**
     * 每当滚动状态改变时遍历所有侦听器
     *
     * @param state 当前滚动状态
     */
    fun dispatchScrollStateChanged(state: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 4915).isSupported) return

        for (listener in listeners){
        }
    }

    /**
     * Returns true even with one item; how far a scroll goes is limited by the fill functions'
     * return value instead.
     */
    override fun canScrollHorizontally(): Boolean {
        return true
    }
}
