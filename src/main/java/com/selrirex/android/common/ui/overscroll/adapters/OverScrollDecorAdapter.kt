package com.selrirex.android.common.ui.overscroll.adapters

import android.view.View

/**
 * What an over-scroll decorator asks of the scrolling view it decorates: the view to move, and
 * whether it rests at its very start or end.
 */
interface OverScrollDecorAdapter {
    fun getView(): View

    fun isInAbsoluteStart(): Boolean

    fun isInAbsoluteEnd(): Boolean
}
