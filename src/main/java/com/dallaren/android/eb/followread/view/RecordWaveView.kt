/*
 * Draws a mirrored row of rounded vertical bars on both sides of an empty centre gap and animates
 * their heights from a volume level. show() resets the heights, starts staggered grow-in animators
 * and begins a redraw loop that reposts itself every 16 ms while the show flag is set; hide() and
 * detaching clear that flag. onVolumeChange turns one volume into one random target height for
 * every bar and animates each bar towards it. Animators write into drawHeightArray, which onDraw
 * reads, while heightArray keeps each bar's last target.
 */
package com.dallaren.android.eb.followread.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.resource.ActivityResolver
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.visible

class RecordWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "RecordWaveView"
        private val SMALL_ALPHA_ARRAY = arrayOf(1.0f, 1.0f, 0.8f, 0.7f, 0.5f)
        /**
         * Alpha per bar, nearest the centre gap first, used for the same index on both sides.
         */
        private val LARGE_ALPHA_ARRAY = arrayOf(1.0f, 1.0f, 0.8f, 0.7f, 0.5f, 0.4f, 0.3f, 0.3f)
    }

    private val rectF = RectF()
    private var lineWidth = 4f.dp2px().toFloat()//  每一条竖线的宽度
    private var waveLineGap = lineWidth//  竖线之间的间隔
    private var lineNumber = 10//  默认矩形个数
    private var contentPadding = 30f.dp2px().toFloat()//   内部承载控件的padding
    private var minWaveLineHeight = 5f.dp2px().toFloat()       // 矩形高度最小值
    private var maxWaveLineHeight = 30f.dp2px().toFloat()      //  矩形高度最大值
    /**
     * One sixth of the height range, truncated to Int; with 15 and 90 px the step is 12.
     * onVolumeChange uses it for five one-step volume bands.
     */
    private var waveAnimStep = ((maxWaveLineHeight - minWaveLineHeight) / 6).toInt()   // 两次动画步伐
    /**
     * Peak of the grow-in animation before each bar settles at minWaveLineHeight.
     */
    private val SHOW_HEIGHT = 6f.dp2px().toFloat()
    private var show = false
    /**
     * True while the grow-in runs; onVolumeChange ignores input until the last bar's animator
     * ends.
     */
    private var doShowAnim = false
    /**
     * Animators remove themselves here on end, so hide() can cancel whatever is still running.
     */
    private val animSet = HashSet<ValueAnimator>()
    private var alphaArray = LARGE_ALPHA_ARRAY
    private var heightArray = FloatArray(lineNumber) { minWaveLineHeight }
    /**
     * Current animated heights; a bar at 0 is not drawn and takes no slot.
     */
    private var drawHeightArray = FloatArray(lineNumber) { 0f }
    private val paint = Paint()

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    class WaveConfig {
        var lineWidth = 0f
        var minWaveLineHeight = 0f
        var maxWaveLineHeight = 0f
        var contentPadding = 0f
        var lineNumber = 0
        var waveLineGap = 0f
        /**
         * onDraw reads alphaArray[i] for every line and reuses the last entry past its end.
         */
        lateinit var alphaArray: Array<Float>
    }

    /**
     * Replaces sizes and reallocates both arrays at the new lineNumber, so indices used by later
     * animators match the new count.
     */
    fun init(config: WaveConfig) {
        lineWidth = config.lineWidth
        minWaveLineHeight = config.minWaveLineHeight
        maxWaveLineHeight = config.maxWaveLineHeight
        contentPadding = config.contentPadding
        waveAnimStep = ((maxWaveLineHeight - minWaveLineHeight) / 6).toInt()   // 两次动画步伐
        lineNumber = config.lineNumber
        waveLineGap = config.waveLineGap
        alphaArray = config.alphaArray
        heightArray = FloatArray(lineNumber) { minWaveLineHeight }
        drawHeightArray = FloatArray(lineNumber) { 0f }
    }

    fun show() {
        LogDelegator.d(TAG, "show")
        show = true
        doShowAnim = true
        heightArray = FloatArray(lineNumber) { minWaveLineHeight }
        drawHeightArray = FloatArray(lineNumber) { 0f }
        for (index in heightArray.indices) {
            // Each bar animates 0 → SHOW_HEIGHT → minWaveLineHeight in 200 ms after an index*100
            // ms delay; with 10 bars the last one ends at 1100 ms.
            val valueAnimator = animation(index, 200, 0f, SHOW_HEIGHT, minWaveLineHeight)
            // All bars share one duration and the last starts latest, so its end marks the end of
            // the grow-in.
            if (index == heightArray.size - 1) {
                valueAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        LogDelegator.d(TAG, "onAnimationEnd")
                        doShowAnim = false
                    }
                })
            }
        }
        invalidateIfNeed()
        visible()
    }

    fun hide() {
        LogDelegator.d(TAG, "hide")
        invisible()
        show = false
        // Cancelling fires onAnimationEnd, which removes from animSet, so iteration runs over a
        // copy.
        val set = HashSet(animSet)
        set.forEach {
            it.cancel()
        }
    }

    /**
     * Stops on the first tick after show becomes false.
     */
    private fun invalidateIfNeed() {
        if (show) {
            invalidate()
            ActivityResolver.MAIN_HANDLER.postDelayed({
                invalidateIfNeed()
            }, 16)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        show = false//  防止页面被关闭，invalidateIfNeed 无限循环
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Padding on both sides plus lineNumber bars per side, each taking lineWidth + gap; with
        // the defaults that is 30*2 + 8*20 = 220 dp. The parent's spec is overridden.
        val max = contentPadding * 2 + (lineWidth + waveLineGap) * (lineNumber * 2)
        setMeasuredDimension(
            max.toInt(),
            maxWaveLineHeight.toInt()
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!show) return
        val centerX = width / 2
        val centerY = height / 2
        //  左边第一条竖线紧挨内部控件，先画左侧
        var startLineX = centerX - contentPadding - waveLineGap
        for ((i, height) in drawHeightArray.withIndex()) {
            paint.alpha = (alphaArray.getOrElse(i) { alphaArray.last() } * 255).toInt()
            // Only drawn bars advance the position, so bars still in their start delay leave no
            // hole.
            if (height > 0) {
                rectF.left = startLineX - lineWidth
                rectF.right = startLineX
                rectF.top = centerY - height / 2
                rectF.bottom = centerY + height / 2
                canvas?.drawRoundRect(rectF, lineWidth / 2, lineWidth / 2, paint)
                startLineX -= (lineWidth + waveLineGap)
            }
        }
        //  在画右侧
        startLineX = centerX + contentPadding + waveLineGap
        for ((i, height) in drawHeightArray.withIndex()) {
            paint.alpha = (alphaArray.getOrElse(i) { alphaArray.last() } * 255).toInt()
            if (height > 0) {
                rectF.left = startLineX
                rectF.right = startLineX + lineWidth
                rectF.top = centerY - height / 2
                rectF.bottom = centerY + height / 2
                canvas?.drawRoundRect(rectF, lineWidth / 2, lineWidth / 2, paint)
                startLineX += (lineWidth + waveLineGap)
            }
        }
    }

    private var lastVolumeTime = 0L
    private var lastHighVolumeTime = 0L

    fun onVolumeChange(originVolume: Int) {
        if (doShowAnim) return
        //  动画频繁限制
        if (!checkFrequency(originVolume)) return

        // Louder volumes pick a random height in a higher one-step band whose lower bound is
        // exclusive; with minimum 15 and step 12, volume 70 gives 76..87 and anything below 39
        // gives 15.
        val height = (if (originVolume >= 67) {
            IntRange(
                minWaveLineHeight.toInt() + waveAnimStep * 5 + 1,
                (minWaveLineHeight.toInt() + waveAnimStep * 6)
            ).random()
        } else if (originVolume >= 58) {
            IntRange(
                minWaveLineHeight.toInt() + waveAnimStep * 4 + 1,
                (minWaveLineHeight.toInt() + waveAnimStep * 5)
            ).random()
        } else if (originVolume >= 52) {
            IntRange(
                minWaveLineHeight.toInt() + waveAnimStep * 3 + 1,
                (minWaveLineHeight.toInt() + waveAnimStep * 4)
            ).random()
        } else if (originVolume >= 47) {
            IntRange(
                minWaveLineHeight.toInt() + waveAnimStep * 2 + 1,
                (minWaveLineHeight.toInt() + waveAnimStep * 3)
            ).random()
        } else if (originVolume >= 39) {
            IntRange(
                minWaveLineHeight.toInt() + waveAnimStep * 1 + 1,
                (minWaveLineHeight.toInt() + waveAnimStep * 2)
            ).random()
        } else {
            minWaveLineHeight.toInt()
        }).toFloat()

        // Every bar gets the same target, but each starts from its own previous target after
        // index*100 ms, so the change ripples outward.
        heightArray.forEachIndexed { index, _ ->
            LogDelegator.d(
                TAG,
                "onVolumeChange, originVolume = $originVolume, index = $index, heightArray[index] = ${heightArray[index]}, height = $height"
            )
            animation(index, 250, heightArray[index], height)
            // The next change starts from this value even if the animation has not reached it yet.
            heightArray[index] = height
        }
    }

    /**
     * values are keyframes for ofFloat; the animator writes each frame into drawHeightArray[index]
     * and is tracked in animSet until it ends.
     */
    fun animation(index: Int, duration: Long, vararg values: Float): Animator {
        val valueAnimator = ValueAnimator.ofFloat(*values)
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animator ->
            drawHeightArray[index] = animator.animatedValue as Float
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                animSet.remove(animation)
            }
        })
        valueAnimator.startDelay = index * 100L
        valueAnimator.duration = duration
        valueAnimator.start()
        animSet.add(valueAnimator)
        return valueAnimator
    }

    fun setWaveColor(color: Int) {
        // onDraw overwrites the alpha on every bar, so only the RGB part of color shows.
        paint.color = color
    }

    /**
     * Within 250 ms of the last accepted volume, values below 56 are dropped, and louder ones pass
     * only if 250 ms have also passed since the last loud one accepted there. Example: accepted at
     * t=0, 60 at t=100 passes, 65 at t=200 is dropped.
     */
    private fun checkFrequency(originVolume: Int): Boolean {
        if (System.currentTimeMillis() - lastVolumeTime < 250) {
            if (originVolume < 56) {
                return false
            }
            if (System.currentTimeMillis() - lastHighVolumeTime < 250) {
                return false
            } else {
                lastHighVolumeTime = System.currentTimeMillis()
            }
        }
        lastVolumeTime = System.currentTimeMillis()
        return true
    }
}
