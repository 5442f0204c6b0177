/*
 * Draws a bitmap resource with a circular hole cut out of it. The hole is centred horizontally in
 * the drawable's bounds and its top edge sits topOffset below the top. The path is rebuilt on each
 * draw, and the clip is saved and restored around the single bitmap draw so the cutout does not
 * affect later drawing on the same canvas. Alpha and colour filter calls are ignored.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R

class CircleCutoutDrawable(context: Context) :
    Drawable() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val bitmap: Bitmap = BitmapFactory
        .decodeResource(context.resources, R.drawable.wa)
    private val topOffset = context.resources.getDimension(R.dimen.k)
    private val circleRadius = context.resources.getDimension(R.dimen.a2k)

    /**
     * Reused across draws and rewound each time, so no path is allocated per frame.
     */
    private val path = Path()

    override fun draw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, CircleCutoutDrawable.changeQuickRedirect, false, 7296).isSupported) {
            return
        }
        path.rewind()
        // The centre y is circleRadius + topOffset, so the circle's top touches topOffset. For
        // example, radius 40 and offset 10 give centre y 50, spanning 10..90. Integer division
        // means width 301 gives centre x 150.
        path.addCircle((bounds.width() / 2).toFloat(), circleRadius + topOffset, circleRadius, Path.Direction.CCW)
        val saveCount = canvas.save()
        // clipOutPath only exists from API 26, so older releases subtract the circle with the
        // Region.Op.DIFFERENCE form of clipPath.
        if (Build.VERSION.SDK_INT < 26) {
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        } else {
            canvas.clipOutPath(path)
        }
        // Drawn unscaled at the canvas origin, not fitted to bounds.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return -3
    }
}
