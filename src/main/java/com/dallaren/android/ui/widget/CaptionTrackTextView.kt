/*
 * Draws a caption whose text is revealed left to right by a progress fraction, with a two-colour
 * gradient band sitting at the reveal edge. onMeasure records the measured size and the padded
 * start of the text; setProgress stores the fraction and posts a redraw. onDraw first lets the
 * plain TextView draw only the part to the right of the band (or nothing), then clips to the
 * revealed span, draws the same text again with textPaint, and finally paints the band over it.
 * textPaint starts transparent and the band has zero width, so the overlay stays invisible until
 * setTrackColor and setGradientStyle are called.
 */
package com.dallaren.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dallaren.android.log.LogDelegator

class CaptionTrackTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "CaptionTrackTextView"
    }

    private var viewWidth = 0
    private var maxViewWidth = 0
    private var viewHeight = 0
    private var progress = 0f
    private var trackColor = 0
    private var gradientStartColor = 0
    private var gradientEndColor = 0
    private var gradientWith = 0

    private var showBaseText = false

    private var textStartX = 0
    private var textStartY = 0
    private var textHeight = 0
    private var textWidth = 0

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()

    init {
        textPaint.color = Color.TRANSPARENT
        textPaint.isAntiAlias = true
        textPaint.typeface = typeface
        // Copies the TextView's typeface and letter spacing so the overlay glyphs land on top of
        // the glyphs drawn by super.onDraw.
        textPaint.letterSpacing = letterSpacing
        updateTextPaint()
    }
    private fun updateTextPaint(){
        textPaint.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
        // Keeps the overlay at the view's current text size; setTextSize calls this after super,
        // so the new size is already applied.
        textPaint.textSize = textSize
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        textWidth = viewWidth - paddingStart - paddingEnd
        // Starts the text area at the start padding. Example: width 300, paddings 20 and 40 give
        // textWidth 240 and textStartX 20.
        textStartX = paddingStart
        maxViewWidth = viewWidth - paddingEnd
        LogDelegator.d(TAG, "width=$measuredWidth")
        LogDelegator.d(TAG, "text width=$textWidth")
        LogDelegator.d(TAG, "text start=$textStartX")
    }
    override fun onDraw(canvas: Canvas) {
        // The plain text is clipped to start at gradientWith + progress * viewWidth. Example:
        // width 300, progress 0.5, band 30 gives x = 180, the same right edge that the overlay
        // clip below uses.
        if (showBaseText) {
            canvas.save()
            val rect = RectF(
                gradientWith + progress * viewWidth, 0f, width.toFloat(), viewHeight.toFloat()
            )
            canvas.clipRect(rect)
        } else {
            canvas.save()
            // An empty clip, so super.onDraw draws no plain text at all.
            canvas.clipRect(0, 0, 0, 0)
        }
        super.onDraw(canvas)
        // Restores before the overlay clip is set, so the two clips do not intersect.
        canvas.restore()
        textPaint.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
        val right = (progress * viewWidth).toInt()
        // Clips the overlay from textStartX to progress * viewWidth + gradientWith. With the
        // numbers above and start padding 20, this gives 20..180. The clip stays active for
        // drawGradient.
        canvas.clipRect(textStartX, 0, right+gradientWith, viewHeight)
        LogDelegator.d(TAG, "float="+(measuredHeight / 2 + textBounds.height() / 2))
        // Draws at the TextView's own baseline so the overlay lines up with the plain text.
        canvas.drawText(text.toString(), textStartX.toFloat(), baseline.toFloat(), textPaint)
        drawGradient(canvas)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        updateTextPaint()
    }

    /**
     * The band runs from progress * viewWidth to that plus gradientWith over the full height, and
     * it shades from the start colour to the end colour. Example: 150..180 for the values above. A
     * new Paint and a new shader are built on every draw.
     */
    private fun drawGradient(canvas: Canvas) {
        val paint = Paint()
        val left = progress * viewWidth
        val right = left + gradientWith
        val gradient = LinearGradient(
            (left),
            0f,
            (right),
            0f,
            intArrayOf(
                gradientStartColor, gradientEndColor
            ),
            floatArrayOf(
                0f, 1f
            ),
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
        canvas.drawRect(
            left,
            0f,
            right,
            height.toFloat(),
            paint
        )
    }

    fun getTextBounds() {
        textPaint.getTextBounds(text.toString(), 0, text.toString().length, textBounds)
    }

    /**
     * progress is a fraction of viewWidth. Values above 1 are stored but post no redraw.
     * postInvalidate lets this be called off the UI thread.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        if (this.progress <= 1) {
            postInvalidate()
        }
    }

    fun setTrackColor(trackColor: Int) {
        this.trackColor = trackColor
        // The track colour is the colour of the revealed overlay text.
        textPaint.color = this.trackColor
    }

    fun setShowBaseText(isShow: Boolean) {
        // Takes effect on the next redraw, since no invalidate is posted here.
        showBaseText = isShow
    }

    fun setGradientStyle(startColor: Int, endColor: Int, width: Int) {
        // require throws IllegalArgumentException for a zero or negative width.
        require(width > 0) { "Gradient style width must be positive !!" }
        gradientWith = width
        gradientStartColor = startColor
        gradientEndColor = endColor
    }
}
