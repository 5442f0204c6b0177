/*
 * Handles horizontal fill, scroll and recycling for LoopLayoutManager, reading and writing its
 * currentPosition, orientationHelper, loop flag and child list. A scroll enters scrollBy, which
 * sends dx > 0 to fillEnd and all other values to fillStart. Each adds views beside the outermost
 * child until the gap opened by dx is covered, wrapping the adapter position past the last or
 * first item when isLoopEnabled, and returns how much of dx may be scrolled. The manager then
 * offsets its children and calls recycleOffscreen. onScrollStateChanged moves currentPosition to
 * the snapped page once scrolling stops.
 */
package com.dallaren.android.eb.homepage.main.view.banner

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.math.abs

/**
 * Passed to every PatchProxy.proxy call here. When a call reports isSupported, the function
 * returns the proxy's result, or nothing, and skips its own body.
 */
var changeQuickRedirect: ChangeQuickRedirect? = null


/**
 * 滚动停止时，根据吸附的View更新当前位置，并分发滚动状态
 *
 * @param layoutManager
 * @param recyclerView
 * @param newState
 */
internal fun onScrollStateChanged(layoutManager: LoopLayoutManager, recyclerView: RecyclerView, newState: Int) {
    if (PatchProxy.proxy(
            arrayOf<Any>(layoutManager, recyclerView, newState),
            null,
            changeQuickRedirect,
            true,
            4925
        ).isSupported
    ) return

    // The position is only resolved once scrolling is idle and views exist; the snap view is the
    // one the pager snap helper would settle on.
    if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.childCount > 0) {
        // A null snap view returns from the whole function, so dispatchScrollStateChanged below is
        // skipped in that case too.
        val snapView = layoutManager.snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // Invalid positions and the page already current are ignored, so listeners hear one change
        // per newly settled page.
        if (position >= 0 && layoutManager.currentPosition != position) {
            layoutManager.currentPosition = position
            layoutManager.dispatchPositionChanged(layoutManager.currentPosition)
        }
    }
    layoutManager.dispatchScrollStateChanged(newState)
}

/**
 * 是否开启循环
 * @param layoutManager
 * @return 是否循环
 */
internal fun isLoopEnabled(layoutManager: LoopLayoutManager): Boolean {
    val result = PatchProxy.proxy(
        arrayOf<Any>(layoutManager),
        null,
        changeQuickRedirect,
        true,
        4922
    )
    if (result.isSupported) {
        return result.result as Boolean
    }
    // Looping needs more than one item. For example, loop = true with a single item still gives
    // false, so the fills stop at the edges.
    return layoutManager.itemCount > 1 && layoutManager.loop//item数量大于1且外部开启循环
}

/**
 * 获取OrientationHelper
 * @param layoutManager
 * @return
 */
internal fun getOrientationHelper(layoutManager: LoopLayoutManager): OrientationHelper {
    val result = PatchProxy.proxy(
        arrayOf<Any>(layoutManager),
        null,
        changeQuickRedirect,
        true,
        4924
    )
    if (result.isSupported) {
        return result.result as OrientationHelper
    }
    // Created on first use and stored on the manager, so every later call shares one horizontal
    // helper.
    if (layoutManager.orientationHelper == null) {
        layoutManager.orientationHelper =
            OrientationHelper.createHorizontalHelper(layoutManager)//一定是水平
    }
    return layoutManager.orientationHelper!!
}

/**
 * 滑动处理
 * @param layoutManager
 * @param dx
 * @param recycler
 * @param state
 * @return
 */
internal fun scrollBy(
    layoutManager: LoopLayoutManager,
    dx: Int,
    recycler: RecyclerView.Recycler,
    state: RecyclerView.State
): Int {
    val result = PatchProxy.proxy(
        arrayOf<Any>(layoutManager, dx, recycler, state),
        null,
        changeQuickRedirect,
        true,
        4927
    )
    if (result.isSupported) {
        return result.result as Int
    }
    return when {
        dx > 0 ->//手指从右向左滑动
            fillEnd(layoutManager, dx, recycler, state)
        else ->//手指从左向右滑动
            fillStart(layoutManager, dx, recycler, state)
    }
}

/**
 * 从结束位置开始，循环填充，保证填充的View个数
 * @param layoutManager
 * @param dx
 * @param recycler
 * @param state
 * @return
 */
internal fun fillEnd(
    layoutManager: LoopLayoutManager, dx: Int, recycler: RecyclerView.Recycler,
    state: RecyclerView.State
): Int {
    val result = PatchProxy.proxy(
        arrayOf<Any>(layoutManager, dx, recycler, state),
        null,
        changeQuickRedirect,
        true,
        4926
    )
    if (result.isSupported) {
        return result.result as Int
    }
    val childCount = layoutManager.childCount
    if (childCount == 0) {
        return 0
    }
    // Children are kept in left-to-right order because fillStart inserts at index 0, so the last
    // child is the rightmost view.
    val endView = layoutManager.getChildAt(childCount - 1)//出现在屏幕上的item中最后一个View
    if (endView == null) {
        return 0
    }
    var position = layoutManager.getPosition(endView)//出现在屏幕上的item中最后一个View的position
    if (position == RecyclerView.NO_POSITION) {
        return 0
    }
    val helper = getOrientationHelper(layoutManager)
    var viewEnd = helper.getDecoratedEnd(endView)//最后一个View显示在屏幕上的end
    val recyclerViewEnd = helper.endAfterPadding// 整个列表显示在屏幕上的end

    val toConsume = dx//滚动值
    // Example: a last view ending at 1200 with the list end at 1080 covers any dx up to 120
    // without adding views.
    if (viewEnd - recyclerViewEnd >= toConsume) {//滑动后最后一个View的End还在RecyclerView内部
        return toConsume//真实滑动值, 不需要产生偏移
    }

    val hasNext: Boolean = isLoopEnabled(layoutManager)
    // Example: the list end is 1080 and the last child, position 2 of 3, ends at 1080, with dx 30.
    // With looping, the position wraps to 0 and that item is laid at 1080..2160, the gap closes
    // and 30 is returned. Without looping, the branch below returns 0 and the scroll stops at the
    // last page.
    while (viewEnd - recyclerViewEnd < toConsume) {//出现空洞
        val hasMore = position != layoutManager.itemCount - 1//如果还有剩余
        if (hasMore || hasNext) {//还有剩余或者需要循环
            position = if (hasMore) position + 1 else 0//从第一个开始
        } else {
            return viewEnd - recyclerViewEnd//这次滑动，最大的值
        }
        val fillView = recycler.getViewForPosition(position)
        if (fillView == null) {
            return 0
        }
        layoutManager.addView(fillView)
        layoutManager.measureChildWithMargins(fillView, 0, 0)
        val measuredWidth = layoutManager.getDecoratedMeasuredWidth(fillView)
        val measuredHeight = layoutManager.getDecoratedMeasuredHeight(fillView)
        // Each new view starts where the previous rightmost one ended and is placed from top 0 at
        // its measured height.
        val left = viewEnd
        val right = left + measuredWidth
        layoutManager.layoutDecoratedWithMargins(fillView, left, 0, right, measuredHeight)
        viewEnd = right
    }
    return toConsume
}

/**
 * 从开始位置开始，循环填充，保证填充的View个数
 * @param layoutManager
 * @param dx
 * @param recycler
 * @param state
 * @return
 */
internal fun fillStart(
    layoutManager: LoopLayoutManager, dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State
): Int {
    val result = PatchProxy.proxy(
        arrayOf<Any>(layoutManager, dx, recycler, state),
        null,
        changeQuickRedirect,
        true,
        4923
    )
    if (result.isSupported) {
        return result.result as Int
    }
    if (layoutManager.childCount == 0) {
        return 0
    }
    val startView: View? = layoutManager.getChildAt(0)
    if (startView == null) {
        return 0
    }
    var position: Int = layoutManager.getPosition(startView)
    if (position == RecyclerView.NO_POSITION) {
        return 0
    }
    val helper = getOrientationHelper(layoutManager)
    var viewStart = helper.getDecoratedStart(startView)
    val recyclerViewStart = helper.startAfterPadding
    // dx <0
    val toConsume = dx
    // dx is negative here, so both distances are compared as absolute values. For example, a first
    // view starting at -200 covers a dx of -150.
    if (abs(viewStart - recyclerViewStart) >= abs(toConsume)) {
        return toConsume
    }
    val hasPrevious: Boolean = isLoopEnabled(layoutManager)
    // Example: the first child is position 0 starting at 0, and dx is -30. With looping and a 1080
    // px page, item itemCount - 1 is laid at -1080..0 and -30 is returned. Without looping, the
    // branch below returns 0.
    while (Math.abs(viewStart - recyclerViewStart) < Math.abs(toConsume)) {
        val hasMore = position != 0
        if (hasMore || hasPrevious) {
            position = if (hasMore) position - 1 else layoutManager.itemCount - 1
        } else {
            // This value is zero or negative, matching the sign of dx: it is the part of the first
            // view still hidden before the start.
            return viewStart - recyclerViewStart
        }
        val fillView = recycler.getViewForPosition(position)
        if (fillView == null) {
            return 0
        }
        layoutManager.addView(fillView, 0)
        layoutManager.measureChildWithMargins(fillView, 0, 0)
        val measuredWidth = layoutManager.getDecoratedMeasuredWidth(fillView)
        val measuredHeight = layoutManager.getDecoratedMeasuredHeight(fillView)
        val right = viewStart
        val left = right - measuredWidth
        layoutManager.layoutDecoratedWithMargins(fillView, left, 0, right, measuredHeight)
        viewStart = left
    }
    return dx
}

/**
 * 回收屏幕外的item
 * @param layoutManager
 * @param dx
 * @param recycler
 * @param state
 */
internal fun recycleOffscreen(
    layoutManager: LoopLayoutManager, dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State
) {
    if (PatchProxy.proxy(
            arrayOf<Any>(layoutManager, dx, recycler, state),
            null,
            changeQuickRedirect,
            true,
            4928
        ).isSupported
    ) return

    val childCount = layoutManager.childCount
    if (childCount == 0) {
        return
    }
    val helper = getOrientationHelper(layoutManager)
    val recyclerViewStart = helper.startAfterPadding
    val recyclerViewEnd = helper.endAfterPadding
    // Walks from the last index down, so removing a child does not shift the indices still to be
    // visited.
    var i = childCount - 1
    while (i >= 0) {
        val view = layoutManager.getChildAt(i)
        if (view == null) {
            i--
            continue
        }
        val viewStart = helper.getDecoratedStart(view)
        val viewEnd = helper.getDecoratedEnd(view)
        // This runs after the children were offset, so only views lying wholly past the edge they
        // moved out of are recycled; partly visible ones stay.
        if (dx > 0 && viewEnd < recyclerViewStart) {//手指从右向左滑动
            layoutManager.removeAndRecycleView(view, recycler)//回收滑动出去的View
        } else if (dx < 0 && viewStart > recyclerViewEnd) {//手指从左向右滑动
            layoutManager.removeAndRecycleView(view, recycler)//回收滑动出去的View
        }
        i--
    }
}
