/*
 * Builds a ScaleDrawable around the child from withDrawable, using the given gravity and scale
 * fractions.
 */
package com.dallaren.android.ui.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.view.Gravity

class ScaleBuilder : BaseBuilder<ScaleBuilder>() {
    var scaleWidth: Float = 0f
    var scaleHeight: Float = 0f
    /**
     * 10000 is the top of the Drawable level range.
     */
    var level: Int = 10000
    var gravity: Int = Gravity.CENTER
    fun build(): Drawable {
        return ScaleDrawable(drawable, gravity, scaleWidth, scaleHeight).apply {
            setLevel(this@ScaleBuilder.level)
        }
    }
}
