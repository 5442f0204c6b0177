/*
 * Wraps a drawable in a rotate or scale layer according to the shared properties object. Each wrap
 * method builds a fresh RotateBuilder or ScaleBuilder and copies the matching settings into it.
 * When that layer is not wanted, the method hands back the input unchanged.
 */
package com.dallaren.android.ui.drawable.builder

import android.graphics.drawable.Drawable
import com.dallaren.android.ui.drawable.DrawableProperties
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

class DrawableBuilder {
    var properties: DrawableProperties = DrawableProperties()
    private var idCounter: AtomicInteger = AtomicInteger(1)
    private var wrappers: TreeMap<Int, ((Drawable) -> Drawable)?> = TreeMap()
    fun wrapRotateIfNeeded(drawable: Drawable): Drawable {
        var mDrawable: Drawable = drawable
        // Wraps only when rotation is enabled and some setting differs from a centred pivot
        // turning from 0 to 0 degrees; for example, pivot 0.5/0.5 with 0 and 0 degrees returns the
        // input as is.
        if (properties.rotateEnabled && (properties.pivotX != 0.5f
                        || properties.pivotY != 0.5f
                        || properties.fromDegrees !=
                        0.0f || properties.toDegrees !=
                        0.0f)
        ) {
            // Every builder default is overwritten from properties, including its 360 degree end
            // angle.
            mDrawable = RotateBuilder().withDrawable(drawable).apply { pivotX = properties.pivotX
                pivotY = properties.pivotY
                fromDegrees = properties.fromDegrees
                toDegrees = properties.toDegrees }.build()
        }
        return mDrawable
    }
    fun wrapScaleIfNeeded(drawable: Drawable): Drawable {
        var mDrawable: Drawable = drawable
        if (properties.scaleEnabled) {
            mDrawable = ScaleBuilder().withDrawable(drawable).apply { level = properties.level
                gravity = properties.gravity
                scaleWidth = properties.scaleWidth
                scaleHeight = properties.scaleHeight }.build()
        }
        return mDrawable
    }
}
