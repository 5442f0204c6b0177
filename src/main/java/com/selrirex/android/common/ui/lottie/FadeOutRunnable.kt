/*
 * Fades the given view's alpha from 1 to 0 over 250 ms at a constant rate when run, so it can be
 * posted to a Handler with a delay.
 */
package com.selrirex.android.common.ui.lottie

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeOutRunnable(private val target: View) : Runnable {

    override fun run() {
        ObjectAnimator.ofFloat(target, "alpha", 1f, 0f).apply {
            interpolator = LinearInterpolator()
            duration = 250
        }.start()
    }
}
