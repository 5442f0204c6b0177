/*
 * Draws a horizontal pill-shaped progress bar: a filled background across the whole view, then a
 * bitmap revealed from the left in proportion to a percentage. updateProgress stores that
 * percentage and invalidates the view. onDraw crops both the bitmap source and the drawing
 * destination to the same fraction and clips the result to a rounded rectangle. onMeasure takes
 * the sizes from the parent specs as they are.
 */
package com.dallaren.android.eb.homepage.main.view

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

class ReadingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var mBitmapPaint: Paint
    private val mBgPaint = Paint()
    /**
     * Decoded once in init and used as the fill texture; only its left part is sampled.
     */
    private var mFontBitmap: Bitmap
    /**
     * Turns on anti-aliasing for the bitmap drawing while the rounded clip is active.
     */
    private val pdf = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG)
    private val roundRectPath: Path = Path()
    /**
     * Treated as a percentage of the width to fill; it is 50 until updateProgress is called.
     */
    private var progress = 50

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 4635).isSupported) {
            return
        }
        // Source and destination use the same fraction, so the bitmap is cropped rather than
        // squeezed; e.g. progress 40 with a 500-pixel bitmap and a 200-pixel view samples source
        // width 200 into destination width 80.
        val bitmapRect = Rect(0, 0, mFontBitmap.width * progress / 100, mFontBitmap.height)
        val progressRect = Rect(0, 0, width * progress / 100, height)
        LogDelegator.d(TAG, "width=$width, measuredWidth=$measuredWidth, height=$height, measuredHeight=$measuredHeight, canvas=${canvas.width}")
        val w = width.toFloat()
        val h = height.toFloat()
        // A corner radius of half the height makes both ends semicircular.
        canvas.drawRoundRect(0f, 0f, w, h, h / 2, h / 2, mBgPaint)
        LogDelegator.d(TAG, "onDraw bitmapRect=$bitmapRect, progressRect=$progressRect")
        // Saves the canvas so that the clip set below is undone by restore and does not affect
        // later drawing.
        canvas.save()
        canvas.setDrawFilter(pdf)
        roundRectPath.reset()
        // The filled part gets the same rounded ends as the background, so its right edge is
        // rounded too.
        roundRectPath.addRoundRect(RectF(progressRect), h / 2, h / 2, Path.Direction.CW)
        roundRectPath.fillType = Path.FillType.WINDING
        canvas.clipPath(roundRectPath)
        canvas.drawBitmap(mFontBitmap, bitmapRect, progressRect, mBitmapPaint)
        canvas.restore()
    }

    fun updateProgress(progress: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(progress), this, changeQuickRedirect, false, 4634).isSupported) {
            return
        }
        // Progress from 1 to 10 is drawn as 11
        this.progress = if (1 <= progress && 10 >= progress) {
            // Values 0 and above 10 pass through unchanged; e.g. 3 becomes 11, while 0 stays 0.
            11
        } else {
            progress
        }
        // Schedules onDraw so the new filled width is shown.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 4633).isSupported) {
            return
        }
        // Uses the spec sizes whatever their mode, so with wrap_content the bar takes all the size
        // the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "ReadingProgressBar"
    }

    init {
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.color = context.resources.getColor(R.color.k_)
        mBgPaint.isAntiAlias = true
        mFontBitmap = BitmapFactory.decodeResource(resources, R.drawable.wf)
        mBitmapPaint = Paint()
        mBitmapPaint.style = Paint.Style.FILL
    }
}
