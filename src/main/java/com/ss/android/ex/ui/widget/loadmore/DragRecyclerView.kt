/*
 * RecyclerView that lets the user drag the list upward past its end and animates it back on
 * release. onTouchEvent tracks raw Y positions across DOWN and MOVE events. An upward drag at the
 * bottom, or a downward drag while the list is already lifted, goes to handleTouchMove.
 * handleTouchMove shifts the list's translationY and moves the view found by R.id.lc by half that
 * amount the other way. UP or CANCEL animates both back to 0 over 180 ms.
 */
package com.ss.android.ex.ui.widget.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.ViewCompat
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bytedance.common.utility.m
import com.dallaren.android.eb.R
import com.ss.android.ex.ui.mvrx.MvRxConfigProxy

class DragRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyle) {

    private var mScrollState = -1

    private var mLastY = -1f
    private var mDownY = -1f
    private var mCurrentY = -1f
    /**
     * Upward travel since DOWN must exceed this before the overscroll drag starts.
     */
    private var mScaleTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    companion object {
        /**
         * Cap on upward translation; it is checked only while the finger moves up.
         */
        private val MAX_TRANSLATE_Y = m.e(MvRxConfigProxy.getContext(), 100f)
    }

    override fun onScrollStateChanged(state: Int) {
        mScrollState = state
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownY = e.rawY
                mLastY = mDownY
                mCurrentY = mLastY
            }
            MotionEvent.ACTION_MOVE -> {
                // mLastY takes the previous MOVE's position, so mCurrentY - mLastY is this step's
                // delta.
                mLastY = mCurrentY
                mCurrentY = e.rawY
                // With no DOWN recorded (still -1), the first MOVE becomes the start point.
                if (mDownY < 0) {
                    mDownY = mCurrentY
                }

                // Lifts only when the finger is beyond the slop above the down point, moved up
                // this step, and the list cannot scroll further down.
                if (mDownY - mCurrentY > mScaleTouchSlop && mCurrentY < mLastY && !canScrollVertically(
                        1
                    )
                ) {
                    handleTouchMove(true)
                    // Returning true keeps this move away from RecyclerView's own scrolling.
                    return true
                } else if (translationY < 0 && mCurrentY > mLastY) {
                    // 向下移动并且当前在拖动过程中
                    handleTouchMove(false)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The event still reaches super after the reset, so RecyclerView also sees the
                // gesture end.
                resetTransState()
            }
        }
        return super.onTouchEvent(e)
    }

    private fun resetTransState() {
        getFooter()?.let { ViewCompat.animate(it).translationY(0f).setDuration(180L).start() }
        ViewCompat.animate(this).translationY(0f).setDuration(180L).start()
    }

    private fun handleTouchMove(up: Boolean) {

        // Past the cap the list stops rising, but downward moves can still lower it.
        if (up && Math.abs(translationY) > MAX_TRANSLATE_Y) {
            return
        }
        // Clamped to 0 or less: at -40, a 30px downward step gives -10, and a 60px step gives 0.
        translationY = (translationY + mCurrentY - mLastY).coerceAtMost(0f)
        // The footer is a child of the list, so at list -40 the footer gets +20 and rises only
        // 20px on screen.
        getFooter()?.translationY = -translationY / 2f
    }

    private fun getFooter(): View? {
        return findViewById(R.id.lc)
    }
}
