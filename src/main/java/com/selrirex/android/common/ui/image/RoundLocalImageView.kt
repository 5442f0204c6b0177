/*
 * Image view, with no loading or blur logic, that clips its drawable and an optional background
 * fill to a rectangle with four separately sized corner radii read from XML attributes. initAttrs
 * sets up the fill paint and radii once during construction. onDraw rebuilds the rounded outline
 * from those values and the current size on each draw.
 */
package com.selrirex.android.common.ui.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.getDimensionPixelSize

class RoundLocalImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var path: Path
    private var paint: Paint

    /**
     * path and paint must exist before initAttrs runs, because it configures paint.
     */
    init {
        this.path = Path()
        this.paint = Paint()
        initAttrs(attrs)
    }

    private final fun initAttrs(attrs: AttributeSet?) {
        this.paint.setStyle(Paint.Style.FILL)
        this.paint.setAntiAlias(true)
        this.paint.setColor(Color.TRANSPARENT)
        // Without attributes the radii stay at 0, so the view draws square corners and no visible
        // fill.
        if (attrs == null) {
            return
        }
        var array: TypedArray? = null
        try {
            // Indices are positions in this array: 0 bottom-left, 1 bottom-right, 7 fill color, 8
            // top-left and 9 top-right radius. The dimension resources are used only for radii
            // that the attributes leave unset.
            array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.ct, R.attr.cw, R.attr.hd, R.attr.he, R.attr.hf, R.attr.hg, R.attr.hh, R.attr.xe, R.attr.a4m, R.attr.a4o))
            this.bottomLeftRadius = array.getDimension(0, getDimensionPixelSize(R.dimen.e0).toFloat())
            this.topLeftRadius = array.getDimension(8, getDimensionPixelSize(R.dimen.e0).toFloat())
            this.bottomRightRadius = array.getDimension(1, getDimensionPixelSize(R.dimen.e1).toFloat())
            this.topRightRadius = array.getDimension(9, getDimensionPixelSize(R.dimen.e1).toFloat())
            val bg = array.getColor(7, 0)
            this.paint.setColor(bg)
        } catch (e: Exception) {
            // Attributes that fail to load keep their current values.
        } finally {
            // Recycling in finally releases the array on both the success and failure paths.
            array?.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        this.path.reset()
        this.path.moveTo(width - this.topRightRadius, 0.0f)
        this.path.arcTo(width - (this.topRightRadius * 2.0f), 0.0f, width.toFloat(), this.topRightRadius * 2.0f, 270.0f, 90.0f, false)
        this.path.lineTo(width.toFloat(), height - this.bottomRightRadius)
        this.path.arcTo(width - (this.bottomRightRadius * 2.0f), height - (this.bottomRightRadius * 2.0f), width.toFloat(), height.toFloat(), 0.0f, 90.0f, false)
        this.path.lineTo(this.bottomLeftRadius, height.toFloat())
        this.path.arcTo(0.0f, height - (this.bottomLeftRadius * 2.0f), this.bottomLeftRadius * 2.0f, height.toFloat(), 90.0f, 90.0f, false)
        this.path.lineTo(0.0f, this.topLeftRadius)
        // The last arc ends at (topLeftRadius, 0), and close() draws the top edge back to the
        // starting point at width minus topRightRadius.
        this.path.arcTo(0.0f, 0.0f, this.topLeftRadius * 2.0f, this.topLeftRadius * 2.0f, 180.0f, 90.0f, false)
        this.path.close()
        // Clipping first keeps both the fill and the image drawn by super.onDraw inside the
        // rounded shape.
        canvas.clipPath(this.path)
        canvas.drawPath(this.path, this.paint)
        super.onDraw(canvas)
    }
}
