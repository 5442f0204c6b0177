/*
 * Builds a looping shake for a view: a small rotation wobble and an upward hop run together for
 * 1050 ms, then the set restarts itself after a 1.5 s pause until it is cancelled.
 */
package com.dallaren.android.eb.followread.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate

/**
 * 创建视图抖动动效
 *
 * @param view 执行动效的视图
 */
fun createShakeAnimator(view: View): AnimatorSet {
    // The pivot is the bottom centre. Taking the larger of the measured and layout sizes gives a
    // usable pivot before layout; for example, width 0 with layoutParams.width 120 gives pivotX
    // 60.
    view.pivotX = (view.width.coerceAtLeast(view.layoutParams.width) / 2).toFloat()
    view.pivotY = view.height.coerceAtLeast(view.layoutParams.height).toFloat()
    val shakeAnimatorSet = AnimatorSet()
    val rotateAnimator = ObjectAnimator.ofFloat(
        view, "rotation", 0f, 2f, -2f, 2f, -2f, 2f, -2f, 0f
    ).apply {
        interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1f)
        duration = 1050L
    }
    // The hop height is -4 dp multiplied by ScaleUtil.scale; for example, density 2 and scale 1
    // give -7.5 px.
    val shakeAnimator = ObjectAnimator.ofFloat(
        view,
        "translationY",
        0f,
        -4f * ScaleUtil.scale * AppConfigDelegate.context.resources.displayMetrics.density + 0.5f,
        -4f * ScaleUtil.scale * AppConfigDelegate.context.resources.displayMetrics.density + 0.5f,
        0f
    ).apply {
        interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1f)
        duration = 1050L
    }
    shakeAnimatorSet.playTogether(
        rotateAnimator, shakeAnimator
    )
    shakeAnimatorSet.addListener(object : AnimatorListenerAdapter() {
        private var mCanceled: Boolean = false

        override fun onAnimationStart(animation: Animator) {
            mCanceled = false
        }

        // Android also calls onAnimationEnd after a cancel, so this flag stops the restart there
        // while the view snaps back.
        override fun onAnimationCancel(animation: Animator) {
            mCanceled = true
            view.rotation = 0.0f
            view.translationY = 0.0f
        }

        override fun onAnimationEnd(animation: Animator) {
            // 未取消时延迟 1.5 秒后循环播放
            if (mCanceled) {
                return
            } else {
                animation.startDelay = 1500L
                animation.start()
            }
        }
    })
    return shakeAnimatorSet
}
