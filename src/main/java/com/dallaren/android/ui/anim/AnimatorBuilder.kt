/*
 * Collects one ObjectAnimator per target view for each property call and combines them into an
 * AnimatorSet that plays them all at once. Targets and repeatCount are read when a property
 * function is called, so they must be set first. Duration, the interpolator and the start and end
 * callbacks are read in build.
 */
package com.dallaren.android.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.util.Property
import android.view.View

class AnimatorBuilder {
    private val animatorSet = AnimatorSet()

    private val animators = ArrayList<Animator>()

    /**
     * Assign before the property functions run, since each call only animates the views in the
     * list at that moment.
     */
    var targets: List<View> = mutableListOf()

    // 动画时长，默认300ms
    var duration = 300L

    // 设置重复，默认0次
    var repeatCount = 0

    var interpolator: TimeInterpolator? = null

    var onStart: (() -> Unit)? = null

    var onEnd: (() -> Unit)? = null

    /**
     * 透明度
     */
    fun alpha(vararg values: Float, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.ALPHA, values, onUpdate)
    }

    /**
     * 平移
     */
    fun translationX(vararg values: Float, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.TRANSLATION_X, values, onUpdate)
    }

    fun translationY(vararg values: Float, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.TRANSLATION_Y, values, onUpdate)
    }

    /**
     * 缩放
     */
    fun scale(vararg values: Float, onUpdate: ((Any) -> Unit)? = null) {
        // Makes two animators per target, one per axis, so the update callback fires twice per
        // frame for each view.
        animateProperty(View.SCALE_X, values, onUpdate)
        animateProperty(View.SCALE_Y, values, onUpdate)
    }

    /**
     * 旋转
     */
    fun rotation(vararg values: Float, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.ROTATION, values, onUpdate)
    }

    fun animateProperty(
        property: Property<View, Float>,
        values: FloatArray,
        onUpdate: ((Any) -> Unit)?
    ) {
        targets.forEach { view ->
            val animator = ObjectAnimator.ofFloat(view, property, *values).apply {
                repeatCount = this@AnimatorBuilder.repeatCount
                onUpdate?.let { update ->
                    addUpdateListener { update.invoke(it.animatedValue) }
                }
            }
            animators.add(animator)
        }
    }

    /**
     * 构建最终的 AnimatorSet
     */
    fun build(): Animator {
        // The listener is attached only if a callback is set when build runs; the callbacks
        // themselves are read when the events fire.
        if (onStart != null || onEnd != null) {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
        }
        // An AnimatorSet's duration is applied to every child animator, replacing their own.
        animatorSet.duration = duration
        animatorSet.interpolator = interpolator
        animatorSet.playTogether(animators)
        return animatorSet
    }
}
