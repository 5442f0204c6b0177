/*
 * Builds a chain of animation steps that play one after another: animate adds an AnimatorBuilder
 * set, wait adds an empty timed pause, and group adds a nested sequence whose steps play together.
 * Starting through the companion cancels the sequence's own set, reattaches its start and end
 * callbacks and then plays the steps in order.
 */
package com.dallaren.android.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator

class SequenceBuilder {
    private var interpolator : TimeInterpolator? = null

    internal var onStart: (() -> Unit)? = null
    var onEnd: (() -> Unit)? = null

    /**
     * 动画启动延迟
     */
    @JvmName("waitFor")
    fun wait(duration: Long) {
        // A 0-to-1 animator with no listeners, so its only effect is to hold the sequence still
        // for the given time.
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
        }.also {
            animators.add(it)
        }
    }

    /**
     * A negative value means unset, so each step keeps its own duration.
     */
    private var duration: Long = -1

    private var animatorSet = AnimatorSet()

    private val animators = ArrayList<Animator>()

    fun animate(
        buildBlock: AnimatorBuilder.() -> Unit
    ) {
        val startViewAnimatorBuilder = AnimatorBuilder()
        buildBlock(startViewAnimatorBuilder)
        val animatorSet = startViewAnimatorBuilder.build()
        if (duration >= 0) {
            animatorSet.duration = duration
        }
        interpolator?.let {
            animatorSet.interpolator = it
        }
        animators.add(animatorSet)
    }

    /**
     * 在动画序列中可以插入一个组，组内的动画会同一时刻播放，可以用于分组
     */
    fun group(buildBlock: SequenceBuilder.() -> Unit) {
        // The nested builder's steps go through buildSet, which plays them together rather than in
        // order.
        val sequenceBuilder = SequenceBuilder()
        buildBlock(sequenceBuilder)
        val animatorSet = sequenceBuilder.buildSet()
        animators.add(animatorSet)
    }

    private fun buildSet(): AnimatorSet {
        if (animatorSet.duration < 0) {
        } else {
            animatorSet.duration = duration
        }
        interpolator?.let {
            animatorSet.interpolator = it
        }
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
        animatorSet.playTogether(animators)
        return animatorSet
    }

    class Starter(val sequence: SequenceBuilder) {
        fun start(): Starter {
            SequenceBuilder.start(sequence)
            return this
        }
    }

    companion object {
        fun start(sequence: SequenceBuilder) = sequence.run {
            // Cancelling and clearing listeners first lets a sequence be started again without a
            // second listener calling the callbacks twice.
            animatorSet.cancel()
            animatorSet.removeAllListeners()
            if (onStart != null || onEnd != null) {
                animatorSet.addListener(SequenceListener(sequence))
            }
            animatorSet.playSequentially(animators)
            animatorSet.start()
        }

        fun cancel(sequence: SequenceBuilder) = sequence.run {
            animatorSet.cancel()
        }

        fun isRunning(sequence: SequenceBuilder): Boolean = sequence.run {
            animatorSet.isRunning
        }
    }
}
