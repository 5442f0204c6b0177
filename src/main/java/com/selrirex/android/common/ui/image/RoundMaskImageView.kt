/*
 * Draws the image through SmartImageView, then covers the whole view with a filled rounded
 * rectangle in one color. The radius is read once at construction, the rectangle follows size
 * changes, and setMaskColor recolors and redraws.
 */
package com.selrirex.android.common.ui.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.bytedance.lighten.loader.SmartImageView
import com.dallaren.android.eb.R

class RoundMaskImageView : SmartImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.wr)
        ).also {
            // When the attribute is absent the radius is 0, so the corners are square.
            it.getDimensionPixelSize(0, 0).also {
                radius = it.toFloat()
            }
        }.recycle()
        maskPaint.color = Color.TRANSPARENT
    }

    private var radius = 0f

    private var maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskRectF = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        maskRectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    fun setMaskColor(color: Int) {
        maskPaint.color = color
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn over the image; the mask color starts transparent, so nothing shows until
        // setMaskColor is called.
        canvas.drawRoundRect(maskRectF, radius, radius, maskPaint)
    }



}
