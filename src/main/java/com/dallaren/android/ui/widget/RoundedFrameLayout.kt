/*
 * Clips children to a rounded rectangle with a separate radius per corner. init reads four radii
 * from XML into an eight-value array. onSizeChanged rebuilds mPath for the new size, and
 * dispatchDraw clips the children's drawing to that path. The radius property sets all four
 * corners and rebuilds the path by calling onSizeChanged with the current size.
 */
package com.dallaren.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mRadius: FloatArray? = null
    private val mPath = Path()
    private val mRect = RectF()

    companion object {
        const val TAG = "RoundedFrameLayout"
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(
                attrs, intArrayOf(
                    R.attr.ct,
                    R.attr.cw,
                    R.attr.hd,
                    R.attr.he,
                    R.attr.hf,
                    R.attr.hg,
                    R.attr.hh,
                    R.attr.xe,
                    R.attr.a4m,
                    R.attr.a4o
                )
            )
        try {
            // Each index picks the attribute at that position in the array above. Every corner
            // defaults to 0.
            val topLeftRadius: Float =
                typedArray.getDimension(8, 0.0f)
            val topRightRadius: Float =
                typedArray.getDimension(9, 0.0f)
            val bottomRightRadius: Float =
                typedArray.getDimension(1, 0.0f)
            val bottomLeftRadius: Float =
                typedArray.getDimension(0, 0.0f)
            setCornerRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * One radius for all four corners; reading gives the top-left one.
     */
    var radius: Float
        get() = mRadius?.get(0) ?: 0f
        set(value) {
            setCornerRadius(value, value, value, value)
            // Reuses the path rebuild at the current size. If the view has no size yet, that call
            // returns early and the path is built on the first size change.
            onSizeChanged(width, height, width, height)
            invalidate()
        }

    private fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // addRoundRect takes x and y radii for each corner, in the order top-left, top-right,
        // bottom-right, bottom-left; a radius of 12 everywhere gives eight 12s.
        mRadius = floatArrayOf(
            topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
        )
    }

    override fun onDraw(canvas: Canvas) {
        LogDelegator.d(TAG, "onDraw")
        val state = canvas.save()

        val width = width.toFloat();
        val height = height.toFloat();

        mPath.reset()
        // The indexed assignment calls RectF.set(0, 0, width, height).
        mRect[0.0f, 0.0f, width] = height
        mPath.addRoundRect(mRect, mRadius!!, Path.Direction.CW)
        mPath.close()

        super.onDraw(canvas)
        canvas.restoreToCount(state)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        LogDelegator.d(TAG, "onSizeChanged, w = $w, h = $h")
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero size keeps the path from the previous size.
        if (w == 0 || h == 0) return
        mPath.reset()
        mRect[0.0f, 0.0f, w.toFloat()] = h.toFloat()
        mPath.addRoundRect(mRect, mRadius!!, Path.Direction.CW)
        mPath.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        LogDelegator.d(TAG, "dispatchDraw")
        val state = canvas.save()
        // Clips only the children, because the background is drawn before dispatchDraw runs.
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(state)
    }
}
