/*
 * Draws a pill-shaped progress bar. The whole view is filled with a rounded background in color
 * k_. Then the left progress percent of bitmap we is drawn, stretched onto the same percent of the
 * view's width and clipped to rounded ends. progress starts at 50. updateProgress changes it and
 * redraws. onMeasure takes the spec sizes as they are.
 */
package com.dallaren.android.eb.daily_reading.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

class DailyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "DailyProgressBar"
    }

    private val mBgPaint = Paint()
    /**
     * A percent, expected from 0 to 100. Neither updateProgress nor onDraw clamps it.
     */
    private var progress = 50
    private val mBitmapPaint = Paint()
    private val pdf =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG)//抗锯齿
    private val roundRectPath = Path()

    /**
     * Decoded once in init and reused on every draw.
     */
    private var mFontBitmap: Bitmap

    init {
        mBgPaint.run {
            style = Paint.Style.FILL
            color = context.resources.getColor(R.color.k_)
            isAntiAlias = true
        }
        mFontBitmap = BitmapFactory.decodeResource(resources, R.drawable.we)
        mBitmapPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 843).isSupported) {
            return
        }

        // Both rects use the same percent, so the visible slice of the bitmap matches the filled
        // part of the view. For example, with a 400px bitmap, a 300px view and progress 25, source
        // 0..100 maps to destination 0..75. Integer division drops fractions.
        val rect = Rect(0, 0, mFontBitmap.width * progress / 100, mFontBitmap.height)
        val rect2 = Rect(0, 0, (width * progress / 100), height)
        LogDelegator.d(
            TAG,
            "width=$width, measuredWidth=$measuredWidth, height=${height}, measuredHeight=${measuredHeight}, canvas=${canvas.width}"
        )
        // A corner radius of height/2 makes semicircular ends.
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            height.toFloat() / 2,
            height.toFloat() / 2,
            mBgPaint
        )
        LogDelegator.d(TAG, "onDraw bitmapRect=$rect, progressRect=$rect2")

        // The clip set below applies only until restore, so later drawing is not clipped.
        canvas.save()
        canvas.drawFilter = pdf
        // roundRectPath is a reused field, so it must be reset. Otherwise the rectangles from
        // earlier frames would stay in the clip.
        roundRectPath.reset()
        roundRectPath.addRoundRect(
            RectF(rect2),
            height / 2f,
            height / 2f,
            android.graphics.Path.Direction.CW
        )
        roundRectPath.fillType = android.graphics.Path.FillType.WINDING
        canvas.clipPath(roundRectPath)
        canvas.drawBitmap(mFontBitmap, rect, rect2, mBitmapPaint)
        canvas.restore()
    }

    fun updateProgress(progress: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(progress), this, changeQuickRedirect, false, 842).isSupported) {
            return
        }
        this.progress = progress
        // invalidate schedules onDraw, which reads the new value.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 841).isSupported) {
            return
        }
        // The size is used whatever the spec mode, so wrap_content takes all the space offered.
        // setMeasuredDimension is required because super.onMeasure is not called.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
