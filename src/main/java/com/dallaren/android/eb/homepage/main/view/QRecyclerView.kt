/*
 * Wraps EpoxyRecyclerView so that drags moving mostly sideways past the touch slop are not
 * intercepted and stay with the child views. Other gestures go through the normal RecyclerView
 * interception. onInterceptTouchEvent records where the tracked pointer went down, and onPointerUp
 * moves tracking to another pointer when the tracked one lifts. Move events then measure their
 * distance from that start point, and the start coordinates and pointer id are the state these two
 * methods share.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.airbnb.epoxy.EpoxyRecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

class QRecyclerView : EpoxyRecyclerView {
    /**
     * Start point of the tracked pointer in view pixels, rounded to the nearest pixel by adding
     * 0.5 before truncating, e.g. 10.6 becomes 11.
     */
    private var mStartX = 0
    private var mStartY = 0
    /**
     * Id of the pointer whose movement is measured; it is -1 until the first down event.
     */
    private var mScrollPointerId = -1
    /**
     * Distance in pixels a touch must travel before it counts as a drag, read from
     * ViewConfiguration in each constructor.
     */
    private var mTouchSlop = 0

    constructor(context: Context) : super(context) {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val viewConfiguration = ViewConfiguration.get(context)
        mTouchSlop = viewConfiguration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var intercept = true
        // When PatchProxy reports the call as supported, its boolean result replaces the rest of
        // this method.
        val result = PatchProxy.proxy(arrayOf<Any>(ev), this, changeQuickRedirect, false, 4625)
        if (result.isSupported) {
            return result.result as Boolean
        }
        try {
            val action = ev.actionMasked
            val actionIndex = ev.actionIndex
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mScrollPointerId = ev.getPointerId(0)
                    mStartX = (ev.x + 0.5f).toInt()
                    mStartY = (ev.y + 0.5f).toInt()
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // A newly landed finger takes over tracking, so later distances are measured
                    // from where it touched down.
                    mScrollPointerId = ev.getPointerId(actionIndex)
                    mStartX = (ev.getX(actionIndex) + 0.5f).toInt()
                    mStartY = (ev.getY(actionIndex) + 0.5f).toInt()
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    onPointerUp(ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    val index = ev.findPointerIndex(mScrollPointerId)
                    val x = (ev.getX(index) + 0.5f).toInt()
                    val y = (ev.getY(index) + 0.5f).toInt()
                    // Example: a start at (100, 100) and a move to (130, 110) give dx 30 and dy
                    // 10, so with a slop of 24 the event is left to the children.
                    val dx = Math.abs(x - mStartX).toFloat()
                    val dy = Math.abs(y - mStartY).toFloat()
                    // Mostly horizontal drags beyond the touch slop are not intercepted
                    if (dx > mTouchSlop && dx > dy) {
                        return false
                    }
                }
            }
            // Down events and moves that are within the slop or mostly vertical fall through to
            // the parent's own interception logic.
            intercept = super.onInterceptTouchEvent(ev)
        } catch (e: Throwable) {
            LogDelegator.e("QRecyclerView", "e:$e")
        }
        return intercept
    }

    private fun onPointerUp(e: MotionEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 4627).isSupported) {
            return
        }
        val actionIndex = e.actionIndex
        val pointerId = e.getPointerId(actionIndex)
        if (pointerId == mScrollPointerId) {
            // The other of the first two pointers takes over, e.g. if index 0 lifts, index 1
            // becomes tracked and its position becomes the new start.
            val newIndex = if (actionIndex == 0) 1 else 0
            mScrollPointerId = e.getPointerId(newIndex)
            mStartX = (e.getX(newIndex) + 0.5f).toInt()
            mStartY = (e.getY(newIndex) + 0.5f).toInt()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
