/*
 * Wraps one scrollable child inside a ViewPager2 and decides, gesture by gesture, whether
 * ancestors may take over the touch stream. onInterceptTouchEvent passes each event to
 * handleInterceptTouchEvent and then returns the FrameLayout default, so the host never claims a
 * gesture itself and only toggles requestDisallowInterceptTouchEvent. ACTION_DOWN records the
 * start point and blocks interception. Later ACTION_MOVE events measure the distance from that
 * point, and once it passes touchSlop they either keep the gesture for the child or release it.
 * Nothing happens when there is no ViewPager2 ancestor.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

import kotlin.math.absoluteValue
import kotlin.math.sign

open class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * System touch slop in pixels. Movement on a scaled axis must exceed it before any decision is
     * made.
     */
    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Walks up to the nearest ViewPager2 ancestor and stops with null at a parent that is not a
     * View, such as the view root.
     */
    private fun getParentViewPager(): ViewPager2? {
        // When PatchProxy reports isSupported, its result replaces the lookup; every private
        // helper here uses the same guard.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4563)
        if (proxy.isSupported) {
            return proxy.result as ViewPager2?
        }
        var parent = parent as? View
        while (parent != null && parent !is ViewPager2) {
            parent = parent.parent as? View
        }
        return parent as? ViewPager2
    }

    private fun getParentRecyclerView(): RecyclerView? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4568)
        if (proxy.isSupported) {
            return proxy.result as RecyclerView?
        }
        var parent = parent as? View
        while (parent != null && parent !is RecyclerView) {
            parent = parent.parent as? View
        }
        return parent as? RecyclerView
    }

    private fun getChild(): View? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4564)
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        // Only the first child's scroll ability is checked, and later children are ignored.
        return if (childCount > 0) getChildAt(0) else null
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(orientation, delta), this, changeQuickRedirect, false, 4569)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Negating the sign turns finger motion into scroll direction: dx = 40 gives sign 1 and
        // direction -1, which asks whether the child can still scroll back toward its start.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // Any other value throws.
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun canParentScroll(orientation: Int, delta: Float): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(orientation, delta), this, changeQuickRedirect, false, 4565)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // Uses the same direction rule as canChildScroll, applied to the nearest RecyclerView
            // ancestor, and gives false when there is none.
            ViewPager2.ORIENTATION_HORIZONTAL -> getParentRecyclerView()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getParentRecyclerView()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(ev), this, changeQuickRedirect, false, 4566)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        if (PatchProxy.proxy(arrayOf(ev), this, changeQuickRedirect, false, 4561).isSupported) {
            return
        }
        val orientation = getParentViewPager()?.orientation ?: return

        LogDelegator.d("NestedScrollableHost", "MotionEvent $ev orientation $orientation ")

        if (ev.action == MotionEvent.ACTION_DOWN) {
            initialX = ev.x
            initialY = ev.y
            // ViewGroup passes this request up the ancestor chain, so the pager cannot intercept
            // the first moves before the child has seen them.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx: Float = ev.x - initialX
            val dy: Float = ev.y - initialY
            var isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Movement along the pager's axis counts half
            val scaledDx =  dx.absoluteValue * if (isVpHorizontal) 0.5f else 1f
            val scaledDy =  dy.absoluteValue * if (isVpHorizontal) 1f else 0.5f

            LogDelegator.d("NestedScrollableHost", "scaledDx $scaledDx scaledDy $scaledDy touchSlop $touchSlop")

            // Example with a horizontal pager and touchSlop 16: dx 30 and dy 10 scale to 15 and
            // 10, so no decision is made yet. dx 40 and dy 10 give 20 and 10, which passes the
            // slop with the pager's axis dominant, so the parallel branch runs.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    LogDelegator.d("NestedScrollableHost", "isVpHorizontal $isVpHorizontal parent ${parent is RecyclerView}")
                    // The literal 1 is ViewPager2.ORIENTATION_VERTICAL. The gesture goes back to
                    // the ancestors only while an enclosing RecyclerView can still scroll
                    // vertically in the direction opposite to dy's sign; otherwise the child keeps
                    // it.
                    if (getParentRecyclerView() != null && canParentScroll(1, dy)) {
                        LogDelegator.d("NestedScrollableHost", "parent is RecyclerView true")
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        LogDelegator.d("NestedScrollableHost", "parent is RecyclerView false")
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        LogDelegator.d("canChildScroll", "canChildScroll $isVpHorizontal")
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        LogDelegator.d("canChildScroll", "canChildScroll else")
                        // When the child has no room left in that direction, releasing
                        // interception lets the ViewPager2 turn the page instead.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }
}
