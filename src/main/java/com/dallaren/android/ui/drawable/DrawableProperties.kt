package com.dallaren.android.ui.drawable

import android.view.Gravity

/**
 * What DrawableBuilder wraps a drawable in: a rotation around a pivot (fractions of the bounds)
 * and a scale, each only when enabled.
 */
data class DrawableProperties(
    var rotateEnabled: Boolean = false,
    var pivotX: Float = 0.5f,
    var pivotY: Float = 0.5f,
    var fromDegrees: Float = 0f,
    var toDegrees: Float = 0f,
    var scaleEnabled: Boolean = false,
    var level: Int = 10000,
    var gravity: Int = Gravity.CENTER,
    var scaleWidth: Float = 0f,
    var scaleHeight: Float = 0f
)
