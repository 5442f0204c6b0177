/*
 * Supplies the shape, radius, offset, config and screen rectangle for one highlighted target.
 */
package com.dallaren.android.ui.widget.guideview.model

import android.graphics.RectF
import android.view.View

interface HighlightProvider {
    fun getRadius(): Float

    fun getOffset(): Int

    fun getShape(): Shape

    fun getHighlightConfig(): Highlight?

    fun getHighlightRect(target: View): RectF?
}
