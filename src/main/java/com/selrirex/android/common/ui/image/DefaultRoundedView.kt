/*
 * Image view that clips its content and an optional background fill to a rectangle whose four
 * corners each have their own radius. Radii start from dimension resources in init. XML attributes
 * may then override them through initAttrs, and the setters can replace them later. onDraw
 * rebuilds the rounded path from the current radii and size on every draw.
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

class DefaultRoundedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    /**
     * These are initialized at declaration, before the init block runs, so paint already exists
     * when initAttrs configures it.
     */
    private var path = Path()
    private var paint = Paint()

    init {
        // The left corners share one dimension resource and the right corners another. Setting
        // them before initAttrs makes them the fallbacks passed to getDimension, and a view built
        // without attributes still has rounded corners.
        this.bottomLeftRadius = getDimensionPixelSize(R.dimen.s).toFloat()
        this.topLeftRadius = getDimensionPixelSize(R.dimen.s).toFloat()
        this.bottomRightRadius = getDimensionPixelSize(R.dimen.k).toFloat()
        this.topRightRadius = getDimensionPixelSize(R.dimen.k).toFloat()
        initAttrs(attrs)
    }

    /**
     * Nothing is invalidated here, so the new radius appears only when something else triggers a
     * redraw.
     */
    fun setTopLeftRadius(topLeftRadius: Int) {
        this.topLeftRadius = topLeftRadius.toFloat()
    }

    fun setBottomLeftRadius(bottomLeftRadius: Int) {
        this.bottomLeftRadius = bottomLeftRadius.toFloat()
    }

    fun setTopRightRadius(topRightRadius: Int) {
        this.topRightRadius = topRightRadius.toFloat()
    }

    fun setBottomRightRadius(bottomRightRadius: Int) {
        this.bottomRightRadius = bottomRightRadius.toFloat()
    }

    private final fun initAttrs(attrs: AttributeSet?) {
        this.paint.setStyle(Paint.Style.FILL)
        this.paint.setAntiAlias(true)
        // Transparent, so no background shows unless the attribute at index 7 is set.
        this.paint.setColor(Color.TRANSPARENT)
        if (attrs == null) {
            return
        }
        var array: TypedArray? = null
        try {
            // Reads use positions in this array: index 0 is the bottom-left radius, 1
            // bottom-right, 7 the fill color, 8 top-left and 9 top-right. Reordering the array
            // changes which attribute each read gets.
            array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.ct, R.attr.cw, R.attr.hd, R.attr.he, R.attr.hf, R.attr.hg, R.attr.hh, R.attr.xe, R.attr.a4m, R.attr.a4o))
            this.bottomLeftRadius = array.getDimension(0, this.bottomLeftRadius)
            this.topLeftRadius = array.getDimension(8, this.topLeftRadius)
            this.bottomRightRadius = array.getDimension(1, this.bottomRightRadius)
            this.topRightRadius = array.getDimension(9, this.topRightRadius)
            val bg = array.getColor(7, 0)
            this.paint.setColor(bg)
        } catch (e: Exception) {
            // Attributes that fail to load keep their current values.
        } finally {
            // A TypedArray must be recycled after use. The null check covers the case where
            // obtainStyledAttributes threw before the assignment.
            array?.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        this.path.reset()
        // The outline is traced clockwise from the end of the top edge. With width 200 and
        // top-right radius 10, it starts at (190, 0), and the first arc sits in the box (180,
        // 0)–(200, 20), sweeping from 270° to 360° down onto the right edge. Because forceMoveTo
        // is false, each arcTo joins the previous point with a straight line.
        this.path.moveTo(width - this.topRightRadius, 0.0f)
        this.path.arcTo(width - (this.topRightRadius * 2.0f), 0.0f, width.toFloat(), this.topRightRadius * 2.0f, 270.0f, 90.0f, false)
        this.path.lineTo(width.toFloat(), height - this.bottomRightRadius)
        this.path.arcTo(width - (this.bottomRightRadius * 2.0f), height - (this.bottomRightRadius * 2.0f), width.toFloat(), height.toFloat(), 0.0f, 90.0f, false)
        this.path.lineTo(this.bottomLeftRadius, height.toFloat())
        this.path.arcTo(0.0f, height - (this.bottomLeftRadius * 2.0f), this.bottomLeftRadius * 2.0f, height.toFloat(), 90.0f, 90.0f, false)
        this.path.lineTo(0.0f, this.topLeftRadius)
        this.path.arcTo(0.0f, 0.0f, this.topLeftRadius * 2.0f, this.topLeftRadius * 2.0f, 180.0f, 90.0f, false)
        this.path.close()
        // Clipping before both draws confines the fill and the image drawn by super.onDraw to the
        // rounded shape. The fill is drawn first, so the image sits on top of it.
        canvas.clipPath(this.path)
        canvas.drawPath(this.path, this.paint)
        super.onDraw(canvas)
    }
}
