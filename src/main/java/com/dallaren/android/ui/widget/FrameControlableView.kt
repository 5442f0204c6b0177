/*
 * Limits Lottie playback to frame ranges. refreshFrame applies a range at once. The two one-shot
 * methods apply a first range and register a listener that, on the first repeat, switches to the
 * initial 0..99 range or to a caller-given loop range. Each call adds a new listener, and each
 * listener acts only on the first repeat it sees.
 */
package com.dallaren.android.ui.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

class FrameControlableView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle) {
    /**
     * Holds the latest range passed to refreshFrame or refreshFrameOneShot;
     * setOneShotAndRepeatFrame leaves it unchanged.
     */
    private var minFrames: Int =
        INIT_MIN_FRAME
    private var maxFrames: Int =
        INIT_MAX_FRAME

    /**
     * 播放一次指定帧区间，首次重复时恢复初始帧区间并回到开头
     * @param minFrame 开始帧
     * @param maxFrame 结束帧
     */
    fun refreshFrameOneShot(minFrame: Int, maxFrame: Int) {
        minFrames = minFrame
        maxFrames = maxFrame
        setMinFrame(minFrame)
        setMaxFrame(maxFrame)
        addAnimatorListener(object : Animator.AnimatorListener {
            private var firstRepeat = true
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}

            // Repeats only happen when the animation's repeat count is above zero or infinite;
            // otherwise the one-shot range stays as set.
            override fun onAnimationRepeat(animation: Animator) {
                if (firstRepeat) {
                    firstRepeat = false
                    setMinFrame(INIT_MIN_FRAME)
                    setMaxFrame(INIT_MAX_FRAME)
                    // Jumps to the start of the restored range.
                    setProgress(0f)
                }
            }
        })
    }

    /**
     * 先播放一次指定帧区间，首次重复后循环播放另一帧区间
     * @param oneShotMinFrame 单次播放开始帧
     * @param oneShotMaxFrame 单次播放结束帧
     * @param repeatMinFrame 循环开始帧
     * @param repeatMaxFrame 循环结束帧
     */
    fun setOneShotAndRepeatFrame(
        oneShotMinFrame: Int, oneShotMaxFrame: Int,
        repeatMinFrame: Int, repeatMaxFrame: Int
    ) {
        setMinAndMaxFrame(oneShotMinFrame, oneShotMaxFrame)
        addAnimatorListener(object : Animator.AnimatorListener {
            private var firstRepeat = true
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {
                if (firstRepeat) {
                    firstRepeat = false
                    setMinAndMaxFrame(repeatMinFrame, repeatMaxFrame)
                }
            }
        })
    }

    /**
     * 设置播放帧区间
     *
     * @param minFrame 开始帧
     * @param maxFrame 结束帧
     */
    fun refreshFrame(minFrame: Int, maxFrame: Int) {
        minFrames = minFrame
        maxFrames = maxFrame
        setMinAndMaxFrame(minFrame, maxFrame)
    }

    companion object {
        private const val INIT_MIN_FRAME = 0
        private var INIT_MAX_FRAME = 99
    }
}
