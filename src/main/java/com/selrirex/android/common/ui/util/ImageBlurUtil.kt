/*
 * Produces a blurred, downscaled copy of a bitmap with RenderScript's intrinsic blur, and renders
 * a view into a new bitmap. blur shrinks the input to a fifth, blurs it into a second bitmap and
 * returns that small result; callers scale it up if they need to.
 */
package com.selrirex.android.common.ui.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import kotlin.math.roundToInt

object ImageBlurUtil {
    /**
     * @param bitmap: bitmap to be blurred
     */
    fun blur(
        context: Context,
        bitmap: Bitmap,
        radius: Float = 25f,
    ): Bitmap {
        val scaleRatio = 0.2f
        // At 0.2, a 1080 x 1920 bitmap becomes 216 x 384, so a radius of 25 spreads further
        // relative to the original image.
        val scaledWidth = (bitmap.width * scaleRatio).roundToInt()
        val scaledHeight = (bitmap.height * scaleRatio).roundToInt()
        val scaledInput = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
        // The output starts with the scaled input's pixels, so a radius of 0 or less returns the
        // downscaled image unblurred.
        val scaledOutput = Bitmap.createBitmap(scaledInput)
        val rs = RenderScript.create(context)
        var script: ScriptIntrinsicBlur? = null
        var inputAllocation: Allocation? = null
        var outputAllocation: Allocation? = null
        try {
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            inputAllocation = Allocation.createFromBitmap(rs, scaledInput)
            outputAllocation = Allocation.createFromBitmap(rs, scaledOutput)
            if (radius > 0f) {
                // The intrinsic accepts radii only in (0, 25], so larger values are clamped to 25.
                script.setRadius(radius.coerceIn(0f, 25f))
                script.setInput(inputAllocation)
                script.forEach(outputAllocation)
                outputAllocation.copyTo(scaledOutput)
            }
        } finally {
            // The RenderScript context and its objects are released only after the result has been
            // copied back into scaledOutput.
            inputAllocation?.destroy()
            outputAllocation?.destroy()
            script?.destroy()
            rs.destroy()
        }
        return scaledOutput
    }

    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        // Draws the view at its current size; a view not yet laid out has zero width or height,
        // which createBitmap rejects.
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
