/*
 * Provides View helpers for corner clipping, visibility, padding, margins, layout callbacks, click
 * throttling and animated ViewPager2 paging. Layout callbacks fire once through a self-removing
 * listener. throttleClick gives each view its own gate, while throttleMutexClick shares one gate
 * across all views that use it.
 */
package com.dallaren.android.ui.extension

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.common.utility.m
import com.dallaren.android.ui.ViewUtils

/**
 * The Float overload treats its value as dp and converts it to pixels first; the Int overload
 * takes pixels as given.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun View.clipCorner(dp : Float) {
    ViewUtils.setClipViewCornerRadius(this, dp.dp2px())
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.clipCorner(px : Int) {
    ViewUtils.setClipViewCornerRadius(this, px)
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.gone() {
    m.setViewVisibility(this, View.GONE)
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.invisible() {
    m.setViewVisibility(this, View.INVISIBLE)
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.visible() {
    m.setViewVisibility(this, View.VISIBLE)
}

/**
 * showIf and showIfNot hide with GONE, which frees the layout space, while invisibleIf uses
 * INVISIBLE, which keeps it.
 */
inline fun View.showIf(action: () -> Boolean){
    visibility = if(action()) View.VISIBLE else View.GONE
}

inline fun View.showIfNot(action: () -> Boolean){
    visibility = if (action()) View.GONE else View.VISIBLE
}

inline fun View.invisibleIf(action: () -> Boolean){
    visibility = if(action()) View.INVISIBLE else View.VISIBLE
}

inline fun View.isVisible() = visibility == View.VISIBLE

/**
 * Useful extension method to make some Padding.
 *
 * @param paddingLeftTm: Int = 0,
 * @param paddingTopTm: Int = 0,
 * @param paddingRightTm: Int = 0,
 * @param paddingBottomTm: Int = 0)
 */

inline fun View.addPadding(paddingLeftTm: Int = 0,
                           paddingTopTm: Int = 0,
                           paddingRightTm: Int = 0,
                           paddingBottomTm: Int = 0) {
    // Adds to the current padding rather than replacing it: a top padding of 8 with paddingTopTm 4
    // becomes 12.
    setPadding(
        paddingLeft + paddingLeftTm,
        paddingTop + paddingTopTm,
        paddingRight + paddingRightTm,
        paddingBottom + paddingBottomTm
    )
}

inline fun View.doOnLayout(crossinline action: (view: View) -> Unit) {
    // Runs at once only when the view has been laid out and no new layout is pending; otherwise
    // the action waits for the next layout so it sees final sizes.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        doOnNextLayout { action(it) }
    }
}

inline fun View.doOnNextLayout(crossinline action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing the listener before running the action makes it fire only once, even if the
            // action triggers another layout.
            view.removeOnLayoutChangeListener(this)
            action(view)
        }
    })
}


inline fun View.setPaddingLeft(left: Int) = setPadding(left, paddingTop, paddingRight, paddingBottom)
inline fun View.setPaddingTop(top: Int) = setPadding(paddingLeft, top, paddingRight, paddingBottom)
inline fun View.setPaddingRight(right: Int) = setPadding(paddingLeft, paddingTop, right, paddingBottom)
inline fun View.setPaddingBottom(bottom: Int) = setPadding(paddingLeft, paddingTop, paddingRight, bottom)

/**
 * Each margin setter changes the field only when the layout params are MarginLayoutParams and does
 * nothing otherwise; it does not request a layout itself.
 */
inline fun View.setMarginLeft(left : Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        leftMargin = left
    }
}

fun View.setMarginTop(top : Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        topMargin = top
    }
}

fun View.setMarginRight(right : Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        rightMargin = right
    }
}

fun View.setMarginBottom(bottom : Int) {
    (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        bottomMargin = bottom
    }
}

fun View.getMarginTop() : Int {
    // Returns 0 when the layout params carry no margins.
    return (this.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        topMargin
    } ?: 0
}

/**
 * Trims before checking, so text made only of spaces counts as empty.
 */
fun TextView.isNotEmpty() = !TextUtils.isEmpty(this.text.toString().trim())

val View.stringId: String
    get() = if (id == View.NO_ID) {
        "no-id"
    } else {
        // Ids that have no resource name fall back to the plain number.
        try {
            resources.getResourceName(id)
        } catch (e: Resources.NotFoundException) {
            id.toString()
        }
    }

@Suppress("NOTHING_TO_INLINE")
inline fun View.throttleClick( timeout: Long = 500L, noinline block: (View) -> Unit) {
    // Each call installs a new ThrottleClickListener, so the gate belongs to this view, with a 500
    // ms default interval.
    setOnClickListener(commonOnClick(timeout, block))
}

inline fun commonOnClick(timeout: Long = 500L, noinline block: (View) -> Unit): ThrottleClickListener{
   return ThrottleClickListener(block,timeout)
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.throttleMutexClick(delayMillis: Long = 500L, noinline block: (View) -> Unit) {
    // The gate of MutexClickListener is shared, so a click here also blocks every other view using
    // this helper until delayMillis passes.
    setOnClickListener(object : MutexClickListener(delayMillis) {
        override fun onThrottledClick(view: View) {
            block(view)
        }
    })
}

@Suppress("NOTHING_TO_INLINE")
inline fun ViewPager2.setCurrentItem(item: Int, duration: Long, interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(), pagePxWidth: Int = width) {
    var currentValue= 0
    // The drag distance is one page width per page moved, with currentItem read at call time; for
    // example, width 1080 going from page 0 to 2 animates 0 to 2160.
    val animator = ValueAnimator.ofInt(0, pagePxWidth * (item - currentItem))
    animator.addUpdateListener {
        val intValue = it.animatedValue as Int
        val dragLeft = intValue - currentValue
        // Each update drags only by the change since the last frame. Negative offsets move toward
        // the next page in a left-to-right horizontal pager, so a step from 540 to 600 drags by
        // -60.
        fakeDragBy(-dragLeft.toFloat())
        currentValue = intValue;
    }

    animator.addListener(object : Animator.AnimatorListener {
        // The fake drag begins with the animation and ends when it finishes, after which the pager
        // settles on a page.
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }
        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }
        override fun onAnimationCancel(animation: Animator) {
        }
        override fun onAnimationRepeat(animation: Animator) {
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()

}
