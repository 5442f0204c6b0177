/*
 * Computes 2^(-10t)·sin((t − factor/4)·2π/factor) + 1, a decaying oscillation around 1; with
 * factor 1, t=0 gives 0 and t=1 gives about 0.999.
 */
package com.dallaren.android.ui.anim

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

/**
 * 弹簧效果动画
 */
class SpringInterpolator(private val factor: Float = 1f) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (2.0.pow((-10 * input).toDouble()) * sin((input - factor / 4.0) * (2 * Math.PI) / factor) + 1).toFloat()
    }
}
