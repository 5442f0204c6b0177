/*
 * Draws text with an outline by keeping a second, unattached AppCompatTextView built from the same
 * attributes and painting it with a stroke style behind this view's own fill text. The constructor
 * reads the stroke colour and width, creates the outline view, and then calls init to style its
 * paint. Layout params, measurement and layout are passed on to the outline view so both texts sit
 * in the same place. onDraw draws the outline first and then the normal text, optionally clipped
 * by progress.
 */
package com.dallaren.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.dallaren.android.eb.R

class StrokeTextView : AppCompatTextView {
    @kotlin.jvm.JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        if (attrs != null) {
            // Indices into the typed array follow this array's order: 0 is the stroke colour, 1
            // the stroke width.
            val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.a3s, R.attr.a3t))
            try {
                mStrokeColor = typedArray.getColor(0, -0x1)
                mStrokeWidth = typedArray.getDimension(1, DEFAULT_STROKE_WIDTH)
            } finally {
                typedArray.recycle()
            }
        }
        // Built after the attributes are read and given the same attrs, so its text size and
        // typeface match this view's.
        mOutlineTextView = AppCompatTextView(context, attrs, defStyleAttr)
        // Must run after mOutlineTextView is assigned, because it styles that view's paint.
        init()
    }

    fun init() {
        mOutlineTextView.getPaint().setStrokeWidth(mStrokeWidth)
        mOutlineTextView.getPaint().setStyle(Paint.Style.STROKE)
        mOutlineTextView.setTextColor(mStrokeColor)
        mOutlineTextView.setGravity(gravity)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        mOutlineTextView.setLayoutParams(params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val outlineText: CharSequence? = mOutlineTextView.getText()
        // The outline view only gets the text copied from onMeasure, so it stays in step with this
        // view's text.
        if (outlineText == null || outlineText != getText()) {
            mOutlineTextView.text = getText()
            postInvalidate()
        }
        mOutlineTextView.measure(widthMeasureSpec, heightMeasureSpec)
        // Width grows by twice the stroke, so the default 3f adds 6 pixels; height is unchanged.
        setMeasuredDimension(measuredWidth + (2 * mStrokeWidth).toInt(), measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mOutlineTextView.layout(left, top, right, bottom)
    }

    // The outline is drawn first; with a positive progress only that fraction of the width is shown.
    override fun onDraw(canvas: Canvas) {
        if (progress > 0) {
            // The clip also limits super.onDraw, so the fill is clipped too; with progress 0.5 and
            // a width of 200, only x 0 to 100 is drawn.
            canvas.clipRect(0f, 0f, (progress * measuredWidth), measuredHeight.toFloat())
        }
        mOutlineTextView.draw(canvas)
        super.onDraw(canvas)
    }

    private var progress = 0f
    fun setProgress(progress: Float) {
        this.progress = progress
        // A value of zero or less shows the full text.
        postInvalidate()
    }

    private var mStrokeColor = -0x1
    private var mStrokeWidth = DEFAULT_STROKE_WIDTH
    private val mOutlineTextView: AppCompatTextView

    companion object {
        const val DEFAULT_STROKE_WIDTH = 3.0f
    }
}
