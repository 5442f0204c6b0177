/*
 * View extensions for setting visibility, installing a throttled click listener and running an
 * action after layout. The visibility helpers write GONE, INVISIBLE or VISIBLE directly.
 * throttleMutexClick wraps the lambda in a ThrottledClickListener, whose lock is shared with every
 * other throttled listener. The layout helpers attach a one-shot OnLayoutChangeListener that
 * removes itself before calling the action.
 */
package com.bytedance.minddance.android.common.ui2

import android.view.View
import androidx.core.view.ViewCompat
import com.bytedance.minddance.android.common.ui.click.ThrottledClickListener

inline fun View.showIf(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

inline fun View.showIfNot(hide: Boolean) {
    visibility = if (hide) View.GONE else View.VISIBLE
}

inline fun View.invisibleIf(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

inline fun View.gone() {
    visibility = View.GONE
}

inline fun View.invisible() {
    visibility = View.INVISIBLE
}

inline fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; the parent's visibility is
 * not checked.
 */
inline fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * With the default of 500 ms, a click here also blocks clicks on any other throttled view for that
 * window.
 */
inline fun View.throttleMutexClick(delayMillis: Long = 500L, crossinline block: (View) -> Unit) {
    setOnClickListener(object : ThrottledClickListener(delayMillis) {
        override fun onThrottledClick(view: View) {
            block(view)
        }
    })
}

inline fun View.doOnLayout(crossinline action: (view: View) -> Unit) {
    // Runs at once only if the view has been laid out and no new layout is pending; otherwise it
    // waits for the next layout pass.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed before the action so it fires once, even if the action requests another
                // layout.
                v.removeOnLayoutChangeListener(this)
                action(v)
            }
        })
    }
}

/**
 * Unlike doOnLayout, this always waits for the next layout pass, even when the view is already
 * laid out.
 */
inline fun View.doOnNextLayout(crossinline action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)
            action(v)
        }
    })
}
