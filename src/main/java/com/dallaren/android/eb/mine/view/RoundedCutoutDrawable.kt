/*
 * Draws a bitmap, scaled once at construction to the screen width and a fixed height, with three
 * shapes cut out. The shapes are a circle at the top-left and two equal rounded rectangles side by
 * side below it. All geometry comes from dimension resources and the screen width, not from the
 * drawable's bounds. Each draw only rebuilds the paths, merges the circle and left rectangle, and
 * clips out both path groups inside a save/restore pair. Alpha and colour filter calls are
 * ignored.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.eb.R

class RoundedCutoutDrawable(context: Context) :
    Drawable() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var bitmap: Bitmap = BitmapFactory
        .decodeResource(context.resources, R.drawable.lf)
    private val marginStart = context.resources.getDimension(R.dimen.a5)
    private val marginTop = context.resources.getDimension(R.dimen.a4t)
    private val radius = context.resources.getDimension(R.dimen.wk)
    private val columnGap = context.resources.getDimension(R.dimen.t)
    private val cornerRadius = context.resources.getDimension(R.dimen.ae)
    private val bitmapHeight = context.resources.getDimension(R.dimen.u1)

    private val screenWidth = ScreenUtils.getScreenWidth(context)

    /**
     * Column width is half the screen minus half the gap minus one margin. For example, screen
     * 1080, gap 20 and margin 30 give 540 - 10 - 30 = 500, so margin + 500 + gap + 500 + margin =
     * 1080.
     */
    private val width = (screenWidth / 2).toFloat() - columnGap / 2f - marginStart
    private val height = context.resources.getDimension(R.dimen.al)
    /**
     * Eight values are four (x, y) corner pairs, all set to cornerRadius.
     */
    private val radii = FloatArray(8) { cornerRadius }

    /**
     * Top is marginTop plus the circle's diameter plus 2 * cornerRadius, which places the
     * rectangles below the circle. For example, marginTop 20, radius 40 and cornerRadius 8 give a
     * top of 116.
     */
    private val leftRect = RectF(
        marginStart, marginTop + radius * 2f + cornerRadius * 2f,
        marginStart + width, marginTop + radius * 2 + cornerRadius * 2 + height
    )
    /**
     * Starts width + columnGap after the left rectangle, leaving marginStart on the right under
     * the width formula above.
     */
    private val rightRect = RectF(
        marginStart + width + columnGap, marginTop + radius * 2f + cornerRadius * 2,
        marginStart + width * 2 + columnGap, marginTop + radius * 2 + cornerRadius * 2 + height
    )
    private val path = Path()
    private val leftPath = Path()
    private val rightPath = Path()

    init {
        // Runs after the bitmap, screenWidth and bitmapHeight initializers above it, which it
        // needs. It replaces the decoded bitmap with the scaled one.
        bitmap = bitmap.transform(screenWidth, bitmapHeight.toInt())
    }

    // Scales the bitmap to the given size and recycles the original, unless createBitmap handed
    // back the original itself (no scaling needed).
    private fun Bitmap.transform(width: Int, height: Int): Bitmap {
        val handleResult = PatchProxy.proxy(arrayOf(this, width, height), this@RoundedCutoutDrawable, RoundedCutoutDrawable.changeQuickRedirect, false, 7386)
        if (handleResult.isSupported) {
            return handleResult.result as Bitmap
        }
        val bitmapWidth = this.width
        val bitmapHeight = this.height
        // Width and height are scaled independently, so the aspect ratio is not kept. A 540x200
        // source scaled to 1080x300 uses factors 2.0 and 1.5.
        val scaleWidth = width / bitmapWidth.toFloat()
        val scaleHeight = height / bitmapHeight.toFloat()
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(this, 0, 0, bitmapWidth, bitmapHeight, matrix, false).apply {
            if (this !== this@transform) this@transform.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, RoundedCutoutDrawable.changeQuickRedirect, false, 7385).isSupported) {
            return
        }
        path.rewind()
        leftPath.rewind()
        rightPath.rewind()
        // The circle's bounding box starts at (marginStart, marginTop).
        path.addCircle(marginStart + radius, marginTop + radius, radius, Path.Direction.CCW)
        leftPath.addRoundRect(leftRect, radii, Path.Direction.CCW)
        rightPath.addRoundRect(rightRect, radii, Path.Direction.CCW)
        // The union leaves the circle plus the left rectangle in path, while the right rectangle
        // stays separate. Both are then clipped out, so all three areas are removed.
        path.op(leftPath, Path.Op.UNION)
        val saveCount = canvas.save()
        // clipOutPath exists only from API 26, so older releases use the Region.Op.DIFFERENCE form
        // of clipPath for each path.
        if (Build.VERSION.SDK_INT < 26) {
            canvas.clipPath(path, Region.Op.DIFFERENCE)
            canvas.clipPath(rightPath, Region.Op.DIFFERENCE)
        } else {
            canvas.clipOutPath(path)
            canvas.clipOutPath(rightPath)
        }
        // Drawn at the canvas origin at its scaled size, independent of bounds.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return -3
    }
}
