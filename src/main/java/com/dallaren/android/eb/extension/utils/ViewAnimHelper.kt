package com.dallaren.android.eb.extension.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * The song player's VIP time-limit toast: it fades in, and fades out when the limit no longer
 * applies.
 */
object ViewAnimHelper {
    private const val DURATION = 300L

    fun startShowToastAnim(view: View) {
        view.clearAnimation()
        view.visibility = View.VISIBLE
        view.startAnimation(AlphaAnimation(0f, 1f).apply { duration = DURATION })
    }

    /** onEnd runs when the toast has faded out; the caller decides whether it goes. */
    fun startHideVipToastAnim(view: View, onEnd: () -> Unit) {
        view.clearAnimation()
        view.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = DURATION
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    onEnd()
                }
            })
        })
    }
}
