/*
 * Configures a RotateDrawable around the child given through withDrawable. Pivots are fractions of
 * the bounds, and the angle runs from fromDegrees to toDegrees across the drawable's level range.
 */
package com.dallaren.android.ui.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable

class RotateBuilder : BaseBuilder<RotateBuilder>() {
    var pivotX: Float = 0.5f
    var pivotY: Float = 0.5f
    var fromDegrees: Float = 0.0f
    var toDegrees: Float = 360.0f
    fun build(): Drawable {
        return RotateDrawable().apply {
            // With no child set, the RotateDrawable comes back empty and none of the pivot or
            // angle settings are applied.
            this@RotateBuilder.drawable?.apply {
                setDrawable(this)
                setPivotX(this@RotateBuilder.pivotX)
                setPivotY(this@RotateBuilder.pivotY)
                setFromDegrees(this@RotateBuilder.fromDegrees)
                setToDegrees(this@RotateBuilder.toDegrees)
            }
        }
    }
}
