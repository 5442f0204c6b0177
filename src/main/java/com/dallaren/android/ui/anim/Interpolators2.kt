package com.dallaren.android.ui.anim

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * The app's shared easing curves: DEFAULT eases in and out, pageInterpolator slows into place.
 */
object Interpolators2 {
    @JvmField
    val DEFAULT: Interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)

    @JvmField
    val pageInterpolator: Interpolator = DecelerateInterpolator(1.5f)
}

/**
 * Easing of sliding sheets: leaves fast, settles slowly.
 */
object Interpolators {
    @JvmField
    val SLIDE: Interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
}
