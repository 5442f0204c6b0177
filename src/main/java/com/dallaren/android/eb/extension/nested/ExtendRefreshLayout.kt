/*
 * A SmartRefreshLayout subclass that keeps pull-to-refresh and, during touch dispatch, passes
 * vertical drags straight to a bound ParentRecyclerView when that list and its child list sit at
 * matching edges. bindRecycle must be called before this takes effect; until then every event goes
 * to the base class. lastY carries the previous touch position across events. It is set on down,
 * advanced on each move and reset on any other action. The nested-scroll overrides only log around
 * the base behaviour.
 */
package com.dallaren.android.eb.extension.nested

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.dallaren.android.log.LogDelegator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.lang.ref.WeakReference

/**
 * 下拉刷新以及嵌套滚动父容器
 */
class ExtendRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SmartRefreshLayout(context, attrs) {


    companion object {
        private const val TAG = "ExtendRefreshLayout"
    }

    /**
     * Y of the previous down or move event; each move's delta is measured from it.
     */
    private var lastY: Float = 0f

    //使用弱引用
    private var recycleView: WeakReference<ParentRecyclerView>? = null

    init {
        // Rebound animation of the base layout lasts 400 ms and slows toward its end.
        setReboundDuration(400)
        setReboundInterpolator(DecelerateInterpolator())
    }

    fun bindRecycle(recycler: ParentRecyclerView) {
        // Held weakly, so once the recycler is collected get() returns null and dispatchTouchEvent
        // falls back to the base handling.
        this.recycleView = WeakReference(recycler)
    }

    override fun setEnableRefresh(enabled: Boolean): RefreshLayout {
        LogDelegator.i(TAG, "setEnableRefresh : $enabled")
        // Read before super, because super updates mEnableRefresh.
        val wasEnabled = mEnableRefresh
        val ret = super.setEnableRefresh(enabled)
        // Relayout only on a false-to-true change; disabling or enabling again skips it.
        if (enabled && wasEnabled != enabled) {
            requestLayout()
        }
        return ret
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when {
                ev.action == MotionEvent.ACTION_DOWN -> {
                    lastY = ev.y
                }
                ev.action == MotionEvent.ACTION_MOVE -> {
                    // 外层列表到达边界且子列表状态允许时，由外层列表直接消费本次滑动
                    val deltaY = (lastY - ev.y).toInt()
                    recycleView?.get()?.let {
                        // The outer list is at its top and the child cannot scroll up, so the
                        // outer list scrolls by deltaY itself. Returning true skips super, so
                        // neither the refresh layout nor any child sees this move.
                        if (deltaY > 0 && it.isScrollTop() && !it.isChildRecyclerViewCanScrollUp()) {
                            Log.e(
                                TAG,
                                "dispatchTouchEvent deltaY$deltaY lastY:$lastY ev.y:${ev.y}"
                            )
                            it.scrollBy(0, deltaY)
                            lastY = ev.y
                            return true
                        }
                        // Finger moving down while the outer list is at its end and the child is
                        // at its top: the outer list takes the scroll.
                        if (deltaY < 0 && it.isScrollEnd() && it.isChildRecyclerViewOnTop()) {
                            Log.e(
                                TAG,
                                "dispatchTouchEvent deltaY$deltaY lastY:$lastY ev.y:${ev.y}"
                            )
                            it.scrollBy(0, deltaY)
                            lastY = ev.y
                            return true
                        }
                    }
                    // Advanced even when no list is bound or no branch fired, so the next delta
                    // covers only the newest step.
                    lastY = ev.y
                }
                else -> {
                    // Up, cancel and other actions clear lastY; a later move without a fresh down
                    // would measure its delta from 0.
                    lastY = 0f
                }
            }
        }
        return super.dispatchTouchEvent(ev)

    }

    override fun onNestedPreScroll(target: View?, dx: Int, dy: Int, consumed: IntArray) {
        Log.e(
            TAG,
            "onNestedPreScroll start dx:$dx dy:$dy consumed[0]:${consumed[0]} consumed[1]:${consumed[1]}"
        )
        // The two logs bracket super, so consumed shows what the base layout took from dy.
        super.onNestedPreScroll(target, dx, dy, consumed)
        Log.e(
            TAG,
            "onNestedPreScroll end dx:$dx dy:$dy consumed[0]:${consumed[0]} consumed[1]:${consumed[1]}"
        )
    }

    override fun onNestedPreFling(target: View?, velocityX: Float, velocityY: Float): Boolean {
        Log.e(
            TAG,
            "onNestedPreFling start velocityX:$velocityX velocityY:$velocityY"
        )
        // result reports whether the base layout consumed the fling before the child.
        val result = super.onNestedPreFling(target, velocityX, velocityY)
        Log.e(
            TAG,
            "onNestedPreFling end velocityX:$velocityX velocityY:$velocityY result$result"
        )
        return result
    }


    override fun onNestedFling(
        target: View?,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        val result = super.onNestedFling(target, velocityX, velocityY, consumed)
        Log.e(
            TAG,
            "onNestedFling target:$target velocityX:$velocityX velocityY:$velocityY" +
                    " consumed[0]:\${consumed[0]} consumed[1]:\${consumed[1]} "
        )
        return result
    }

    override fun onStartNestedScroll(child: View?, target: View?, nestedScrollAxes: Int): Boolean {
        Log.e(TAG, "onStartNestedScroll child:$child target:$target")
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }

    override fun onNestedScrollAccepted(child: View?, target: View?, axes: Int) {
        Log.e(TAG, "onNestedScrollAccepted target:target")
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStopNestedScroll(target: View?) {
        // Logged after super, once the base layout has finished its stop handling.
        super.onStopNestedScroll(target)
        Log.e(TAG, "onStopNestedScroll target:$target")
    }

    override fun onNestedScroll(
        target: View?,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        Log.e(
            TAG,
            "onNestedScroll target:$target dxConsumed:$dxConsumed dyConsumed:$dyConsumed dxUnconsumed:$dxUnconsumed dyUnconsumed:$dyUnconsumed"
        )
    }


}
