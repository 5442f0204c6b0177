/*
 * Shows one square tile holding a network image, sized from the screen width and display density
 * rather than from the parent's constraints. loadImgFromNet requests the image at a fixed scaled
 * size, and onMeasure gives the first child a square capped by both screen width and density.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.lighten.core.ScaleType
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import kotlin.math.min

class KingKongItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "KingKongItemView"
        private const val RATIO = 1f
    }

    private val view: View = inflate(getContext(), R.layout.fb, this)

    fun loadImgFromNet(uri: String?) {
        LogDelegator.d(TAG, "loadImgFromNet uri $uri")
        // A null uri is replaced by an empty string. The requested size is 70 dp scaled and
        // rounded: scale 1 at density 3 gives int(210.5) = 210 px.
        view?.findViewById<RoundedImageView>(R.id.r7)?.loadImgFromNetV2(
            uri ?: "",
            (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 70) + 0.5f).toInt(),
            R.drawable.h_,
            R.drawable.h_,
            actualScaleType = ScaleType.FIT_XY
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is the smaller of a 5.5th of the screen and 110 dp scaled. On a 1080 px screen
        // at density 3 and scale 1, min(196.36, 330.5) gives a 196 px square.
        val realWidth: Float = min(
            ScreenUtil.screenWidth.toFloat() / 5.5f,
            ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 110) + 0.5f
        )
        val realHeight = (realWidth * RATIO).toInt()
        // The view itself still takes the full offered width, and only the first child is held to
        // the square.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), realHeight)
        if (childCount > 0) {
            getChildAt(0)
                .measure(
                    MeasureSpec.makeMeasureSpec(realWidth.toInt(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY)
                )
        }

    }
}
