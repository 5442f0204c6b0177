/*
 * A vertical Epoxy list that acts as the nested-scrolling parent of a ChildRecyclerView, which it
 * obtains through the bound ParentEpoxyContorller. While the parent is not at its bottom it takes
 * the child's pre-scroll and pre-fling, so the outer list moves first. When a fling stops with the
 * parent at its bottom, the pixels the fling did not cover are turned into a new fling for the
 * child. The scroll listener also reports header collapse to a HeaderHiddenListener, sets the
 * category view's tab-on-top state and turns pull-to-refresh on or off through the bound
 * ExtendRefreshLayout.
 */
package com.dallaren.android.eb.extension.nested

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.dallaren.android.eb.extension.nested.control.ParentEpoxyContorller
import com.dallaren.android.eb.extension.nested.fling.FlingCalculator
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class ParentRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "ParentRecyclerView"
    }

    private val mFlingHelper: FlingCalculator = FlingCalculator(context)
    /**
     * Pixels scrolled since the last fling began; it is reset on the first onScrolled after a
     * successful fling and again when scrolling goes idle.
     */
    var totalDy = 0
    var isStartFling = false
    /**
     * Vertical velocity of the last fling. A touch-down and each idle dispatch clear it, so a
     * leftover fling is passed on once at most.
     */
    private var velocityY = 0

    private var mMaxDistance = 0

    var canScrollVertically = AtomicBoolean(true)

    init {
        mMaxDistance = mFlingHelper.getSplineFlingDuration((ViewUtils.getScreenHeight() * 4).toDouble())

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Going idle is the only moment the unused part of the fling is handed to the
                // child.
                if (newState == SCROLL_STATE_IDLE) {
                    dispatchChildFling()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // isStartFling is set only by fling, so totalDy starts counting from zero with the
                // first frame of each new fling.
                if (isStartFling) {
                    totalDy = 0
                    isStartFling = false
                }
                totalDy += dy

                Log.e(
                    TAG,
                    "OnScrollListener onScrolled totalDy:$totalDy dy$dy ${nestedEpoxyControl?.get()?.nestedCurrentCategoryView?.height}"
                )
                headerHiddenListener?.onHeaderOffset(onHeaderHiddenChange())
                // At the parent's bottom the category tabs are pinned, so they are marked as on
                // top.
                if (isScrollEnd()) {
                    nestedEpoxyControl?.get()?.nestedCurrentCategoryView?.setTabIsTop(true)
                } else {
                    nestedEpoxyControl?.get()?.nestedCurrentCategoryView?.setTabIsTop(false)
                }
                nestedEpoxyControl?.get()?.nestedCurrentCategoryView?.onScrolled()
            }
        })
    }

    /**
     * @return 范围为[0.0,1.0]
     */
    private fun onHeaderHiddenChange(): Float {
        val layoutManager = layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleIndex == 0) {
                val firstItem = layoutManager.findViewByPosition(firstVisibleIndex)
                if (firstItem != null) {
                    Log.e(TAG, "onHeaderChange top:${firstItem.top} height:${firstItem.height}")
                    val offset = Math.abs(firstItem.top)
                    val height = firstItem.height
                    return if (height > 0 && offset <= height) {
                        offset * 1.0f / height
                    } else {
                        1.0f
                    }
                }
            }
        }

        return 1.0f
    }

    /**
     * 滚动停止后, 把剩余的 Fling 下发至子列表
     */
    private fun dispatchChildFling() {
        Log.e(
            TAG,
            "dispatchChildFling isScrollEnd:${isScrollEnd()} velocityY:$velocityY"
        )
        // 父列表已滑到底部时才下发 fling
        if (isScrollEnd()) {
            // Nothing is passed down if the parent is at its bottom but no fling velocity was
            // recorded.
            if (velocityY != 0) {
                val flingDistance = mFlingHelper.getSplineFlingDistance(velocityY)
                // For example, if the velocity maps to a 3000 px distance and the parent covered
                // 1200 px, the remaining 1800 px is converted by getSplineFlingDuration into the
                // value used as the child's fling velocity. If the parent covered the whole
                // distance, the child gets nothing.
                if (flingDistance > totalDy) {

                    val flingDuration = flingDistance - totalDy
                    val congruentFlingDuration = mFlingHelper.getSplineFlingDuration(flingDuration)

                    childFling(congruentFlingDuration)
                }

            }
        }
        // Pull-to-refresh is disabled while the child list owns scrolling at the parent's bottom,
        // and enabled in every other case, including when no child is found.
        if (isScrollEnd() && findNestedScrollingChildRecyclerView() != null) {
            refreshEnable(false)
        } else {
            refreshEnable(true)
        }
        // Clearing both values here keeps a later idle from sending the same fling again.
        totalDy = 0
        velocityY = 0
    }

    private fun childFling(velY: Int) {
        val childRecyclerView = findNestedScrollingChildRecyclerView()
        childRecyclerView?.fling(0, velY)

    }

    /**
     * Held weakly, so this view does not keep the controller alive; once it is collected, the
     * child lookups return null and the calls that depend on them do nothing.
     */
    private var nestedEpoxyControl: WeakReference<ParentEpoxyContorller>? = null

    private var refreshLayout: WeakReference<ExtendRefreshLayout>? = null

    fun refreshEnable(enable: Boolean) {
        refreshLayout?.get()?.setEnableRefresh(enable)
    }

    fun initLayoutManager() {
        // Exceptions from scrolling, layout and disappearing-view handling are logged and
        // swallowed; a failed scroll reports 0 px consumed. Predictive item animations are turned
        // off.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun scrollVerticallyBy(
                dy: Int, recycler: Recycler, state: State,
            ): Int {
                var scrollBy = 0
                try {
                    scrollBy = super.scrollVerticallyBy(dy, recycler, state)
                } catch (e: Exception) {
                    LogDelegator.e(TAG, e.toString())
                }
                return scrollBy
            }

            override fun onLayoutChildren(recycler: Recycler, state: State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    LogDelegator.e(TAG, e.toString())
                }
            }

            override fun addDisappearingView(child: View) {
                try {
                    super.addDisappearingView(child)
                } catch (e: Exception) {
                    LogDelegator.e(TAG, e.toString())
                }
            }

            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        layoutManager.orientation = RecyclerView.VERTICAL
        this.layoutManager = layoutManager
    }

    fun bindEpoxyControl(controller: ParentEpoxyContorller) {
        nestedEpoxyControl = WeakReference(controller)
    }

    fun bindRefreshLayout(refresh: ExtendRefreshLayout) {
        refreshLayout = WeakReference(refresh)
    }

    interface HeaderHiddenListener {
        /**
         * header收起的比例
         *
         * @param offset 范围为[0.0,1.0]
         */
        fun onHeaderOffset(offset: Float)
    }

    private var headerHiddenListener: HeaderHiddenListener? = null

    fun setHeaderChangeListener(headerHiddenListener: HeaderHiddenListener) {
        this.headerHiddenListener = headerHiddenListener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A new touch stops any running fling and drops its velocity, so the next idle does not
        // fling the child.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            velocityY = 0
            stopScroll()
        }
        // An exception during dispatch is printed and the event is reported as not handled.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * velocityY is stored even when super.fling refuses the fling, but a new fling is marked only
     * when the fling was accepted.
     */
    override fun fling(velX: Int, velY: Int): Boolean {
        val ret = super.fling(velX, velY)
        velocityY = velY
        if (ret) {
            isStartFling = true
        }
        return ret
    }

    override fun onScrolled(dx: Int, dy: Int) {
        Log.e(TAG, "onScrolled dx:$dx dy:$dy")
        super.onScrolled(dx, dy)
    }

    fun isScrollEnd(): Boolean {
        return !canScrollVertically(1)
    }

    fun isScrollTop(): Boolean {
        return !canScrollVertically(-1)
    }

    private fun findNestedScrollingChildRecyclerView(): ChildRecyclerView? {
        return nestedEpoxyControl?.get()?.nestedCurrentCategoryView?.getCurrentChildRecyclerView()
    }

    /**
     * The child list scrolls at once, and the parent follows 50 ms later through the superclass
     * method.
     */
    override fun scrollToPosition(position: Int) {
        val childRecyclerView = findNestedScrollingChildRecyclerView()
        childRecyclerView?.scrollToPosition(position)

        postDelayed(object : Runnable {
            override fun run() {
                super@ParentRecyclerView.scrollToPosition(position)
            }

        }, 50)

    }

    override fun onStartNestedScroll(child: View, target: View?, nestedScrollAxes: Int): Boolean {
        Log.e(TAG, "onStartNestedScroll $target")

        // Only a ChildRecyclerView can start nested scrolling with this parent, so other nested
        // views scroll on their own.
        return if (target == null || target !is ChildRecyclerView) {
            false
        } else true
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val childRecyclerView = findNestedScrollingChildRecyclerView()

        //手指是否上滑
        val scrollParentDown = dy > 0 && !isScrollEnd()

        // The parent also takes downward finger movement (dy < 0), but only once the child has
        // reached its own top.
        val scrollParentUp = dy < 0 && childRecyclerView != null && childRecyclerView.isScrollTop()

        Log.e(
            TAG,
            "onNestedPreScroll target:$target dx:$dx dy:$dy childRecyclerView.isScrollTop:${childRecyclerView?.isScrollTop()}"
        )
        // The parent scrolls by the whole delta and reports all of it as consumed: with dy = 30
        // and the parent not at its bottom, the child receives 0 px.
        if (scrollParentDown || scrollParentUp) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Until the parent reaches its bottom, the child's fling is run on the parent instead; the
        // child gets the rest later through dispatchChildFling.
        return if (!isScrollEnd()) {
            fling(velocityX.toInt(), velocityY.toInt())
        } else {
            super.onNestedPreFling(target, velocityX, velocityY)
        }
    }

    /**
     * Returns false when there is no current child, as well as when the child is at its top.
     */
    fun isChildRecyclerViewCanScrollUp(): Boolean {
        val childRecyclerView = findNestedScrollingChildRecyclerView()
        var canScrollUp = false;
        if (childRecyclerView != null && !childRecyclerView.isScrollTop()) {
            canScrollUp = true
        }
        return canScrollUp
    }

    /**
     * Returns false when there is no current child, so false does not prove the child is scrolled.
     */
    fun isChildRecyclerViewOnTop(): Boolean {
        val childRecyclerView = findNestedScrollingChildRecyclerView()
        var isTop = false;
        if (childRecyclerView != null && childRecyclerView.isScrollTop()) {
            isTop = true
        }
        return isTop
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        Log.e(TAG, "dispatchNestedPreFling velocityX:$velocityX velocityY:$velocityY")
        return super.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Whatever consumed value the caller passes, the superclass always receives false.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        Log.e(TAG, "dispatchNestedFling velocityX:$velocityX velocityY:$velocityY consumed:$consumed")
        return super.dispatchNestedFling(velocityX, velocityY, false)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
    ) {
        Log.e(TAG, "dispatchNestedFling dxConsumed:$dxConsumed dyConsumed:$dyConsumed")

        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    override fun onStopNestedScroll(child: View) {
        Log.e(TAG, "onStopNestedScroll child:$child")

        super.onStopNestedScroll(child)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        super.onNestedScrollAccepted(child, target, axes)
    }
}
