/*
 * Sets a view's layout width from an animated value truncated to an Int (80.9 gives 80), relayouts
 * it and reports that Int.
 */
package com.dallaren.android.ui.anim

import android.view.View

private class WidthUpdater(private val onUpdate: ((Int) -> Unit)?) :
    (View?, Float) -> Unit {
    override fun invoke(target: View?, value: Float) {
        target?.layoutParams?.width = value.toInt()
        target?.requestLayout()
        onUpdate?.invoke(value.toInt())
    }
}
