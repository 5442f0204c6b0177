/*
 * Draws a ring that empties as progress grows. Each progress or max setter recomputes sweepAngle
 * and invalidates, and onDraw strokes the arc from the top of the view. When enabled from XML, a
 * full ring in a separate colour is drawn first, underneath the progress arc. Stroke width,
 * colours, the full-ring flag and the maximum come from five attributes read in init.
 */
package com.dallaren.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dallaren.android.eb.R

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 圆弧绘制结束的角度
     */
    private var sweepAngle = 0.0f
    private var progressColor = Color.BLUE
    private var progress = 0
    private var maxProgress = 360
    private var fullProgressColor = Color.BLUE
    private var showFullProgress = false

    init {
        progressPaint.style = Paint.Style.STROKE
        progressPaint.color = Color.BLUE
        progressPaint.strokeCap = Paint.Cap.ROUND
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                intArrayOf(
                    R.attr.mx,
                    R.attr.ti,
                    R.attr.wm,
                    R.attr.ya,
                    R.attr.a0v
                )
            )
            // Each index picks the attribute at that position in the array passed above. The
            // stroke width defaults to 4 px.
            val progressWidth = typedArray.getDimension(4, 4f)
            progressPaint.strokeWidth = progressWidth
            progressColor = typedArray.getColor(2, Color.BLUE)
            showFullProgress = typedArray.getBoolean(3, false)
            fullProgressColor = typedArray.getColor(0, Color.BLUE)
            maxProgress = typedArray.getInt(1, 360)
            typedArray.recycle()
        }
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        reCalculateSweepAngle()
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        reCalculateSweepAngle()
    }

    /**
     * 设置进度颜色
     *
     * @param color 进度颜色
     */
    fun setProgressColor(color: Int) {
        progressColor = color
        progressPaint.color = color
        invalidate()
    }

    fun resetProgress() {
        progress = 0
        reCalculateSweepAngle()
    }

    /**
     * progress 90 of 360 gives a sweepAngle of 270, and progress equal to maxProgress gives 0, an
     * empty arc.
     */
    private fun reCalculateSweepAngle() {
        //progress / maxProgress = x / 360, sweepAngle = 360 - x
        sweepAngle = 360 - progress * 360.0f / maxProgress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showFullProgress) {
            progressPaint.color = fullProgressColor
            // the full ring is always a whole circle, whatever the max progress
            drawArc(canvas, 360f)
        }
        // The colour is set again on every draw because the full ring has just changed the shared
        // paint.
        progressPaint.color = progressColor
        drawArc(canvas, sweepAngle)
    }

    /**
     * The oval is inset by half the stroke so the stroke stays inside the view; for example,
     * stroke 8 on 100x100 gives 4..96. It starts at -90 (top), and the negative sweep draws
     * counterclockwise.
     */
    private fun drawArc(canvas: Canvas, angle: Float) {
        canvas.drawArc(
            0 + progressPaint.strokeWidth / 2,
            0 + progressPaint.strokeWidth / 2,
            width - progressPaint.strokeWidth / 2,
            height - progressPaint.strokeWidth / 2,
            -90f,
            -angle,
            false,
            progressPaint
        )
    }
}
